/*
 * Observable model of nine strings for data binding: each has a @Bindable getter, and each setter
 * stores the value and then calls notifyPropertyChanged with a fixed integer id so bound views
 * re-read that getter. The constructor fills all nine without notifying, so its values reach views
 * only when the binding first reads them.
 */
package app.almanac;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class DetailViewModel extends BaseObservable {

    private String name;
    private String category;
    private String imageUrl;
    private String author;
    private String publisher;
    private String date;
    private String summary;
    private String tags;
    private String link;

    /**
     * Plain public fields with no getter or notification, so changing them updates no bound view.
     */
    public double offsetX;
    public double offsetY;

    /**
     * Arguments map to fields by position, and all nine are Strings, so swapping two arguments
     * compiles but swaps the values.
     */
    public DetailViewModel(String name, String category, String imageUrl, String author
            , String publisher, String date, String summary, String tags, String link) {

        this.name = name;
        this.category = category;
        this.imageUrl = imageUrl;
        this.author = author;
        this.publisher = publisher;
        this.date = date;
        this.summary = summary;
        this.tags = tags;
        this.link = link;

    }

    public void setSummary(String summary) {
        this.summary = summary;
        // The id must equal the one data binding generated for this property; a different id
        // refreshes another binding or none.
        notifyPropertyChanged(10);
    }

    @Bindable
    public String getSummary() {
        return this.summary;
    }

    @Bindable
    public String getTags() {
        return this.tags;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(2);
    }

    @Bindable
    public String getName() {
        return this.name;
    }

    @Bindable
    public String getCategory() {
        return this.category;
    }

    @Bindable
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Bindable
    public String getAuthor() {
        return this.author;
    }

    @Bindable
    public String getPublisher() {
        return this.publisher;
    }

    public void setTags(String tags) {
        this.tags = tags;
        notifyPropertyChanged(8);
    }

    public void setLink(String link) {
        this.link = link;
        notifyPropertyChanged(9);
    }

    public void setCategory(String category) {
        this.category = category;
        notifyPropertyChanged(3);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(4);
    }

    public void setAuthor(String author) {
        this.author = author;
        notifyPropertyChanged(5);
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
        notifyPropertyChanged(6);
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(7);
    }

    @Bindable
    public String getDate() {
        return this.date;
    }

    @Bindable
    public String getLink() {
        return this.link;
    }
}
