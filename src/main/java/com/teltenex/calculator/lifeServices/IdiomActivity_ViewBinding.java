/*
 * Connects an IdiomActivity to its layout: the constructor looks up each view by resource id and
 * stores it in the matching activity field, then wires the back image and the query button to the
 * activity's onViewClicked. unbind reverses that work by clearing every field the constructor set
 * and detaching both click listeners. It can succeed only once per binding. The two View fields
 * exist only so that unbind can reach the clicked views again.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class IdiomActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private IdiomActivity target;

    /**
     * Kept so that unbind can remove the listener attached to this view; it is null after unbind.
     */
    private View viewImgBack;
    private View viewBtnQueryWord;

    /**
     * Searches from the window's decor view, so the activity must already have called
     * setContentView, or every required lookup below fails.
     */
    @UiThread
    public IdiomActivity_ViewBinding(IdiomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdiomActivity_ViewBinding(final IdiomActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is absent from source or
        // the view is not of the given class. A layout change that drops or retypes one of these
        // views therefore fails here at binding time, not later as a null field.
        target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
        target.tvFirstWordRadical = Utils.findRequiredViewAsType(source, R.id.tv_first_word_radical, "field 'tvFirstWordRadical'", TextView.class);
        target.tvFirstWord = Utils.findRequiredViewAsType(source, R.id.tv_first_word, "field 'tvFirstWord'", TextView.class);
        target.tvIdiomSpell = Utils.findRequiredViewAsType(source, R.id.tv_idiom_spell, "field 'tvIdiomSpell'", TextView.class);
        target.tvIdiomExplain = Utils.findRequiredViewAsType(source, R.id.tv_idiom_explain, "field 'tvIdiomExplain'", TextView.class);
        target.tvIdiomProvenance = Utils.findRequiredViewAsType(source, R.id.tv_idiom_provenance, "field 'tvIdiomProvenance'", TextView.class);
        target.tvIdiomExample = Utils.findRequiredViewAsType(source, R.id.tv_idiom_example, "field 'tvIdiomExample'", TextView.class);
        target.tvIdiomGrammar = Utils.findRequiredViewAsType(source, R.id.tv_idiom_grammar, "field 'tvIdiomGrammar'", TextView.class);
        target.tvWordExplain = Utils.findRequiredViewAsType(source, R.id.tv_word_explain, "field 'tvWordExplain'", TextView.class);
        target.tvWordQuote = Utils.findRequiredViewAsType(source, R.id.tv_word_quote, "field 'tvWordQuote'", TextView.class);
        target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
        target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.linearImgNull= Utils.findRequiredViewAsType(source, R.id.linear_img_null, "field 'linearImgNull'", LinearLayout.class);
        target.tv= Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tv1= Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2= Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3= Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4= Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5= Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.tv6= Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.tv7= Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
        target.tv8= Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
        target.tv9= Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
        target.tv10= Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
        target.tvTitle= Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Both clickable views call the same onViewClicked and pass the clicked view, so the
        // receiver can tell them apart by that argument.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        viewImgBack = view;
        // The debouncing listener drops further clicks until the main thread has handled the first
        // one, so a quick double tap on back or query runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_query_word, "method 'onViewClicked'");
        viewBtnQueryWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. Otherwise it clears the target reference
     * first, then every bound field, so the activity holds no views after teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        IdiomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etWord = null;
        target.tvFirstWordRadical = null;
        target.tvFirstWord = null;
        target.tvIdiomSpell = null;
        target.tvIdiomExplain = null;
        target.tvIdiomProvenance = null;
        target.tvIdiomExample = null;
        target.tvIdiomGrammar = null;
        target.tvWordExplain = null;
        target.tvWordQuote = null;
        target.tvSynonym= null;
        target.tvAntonym = null;
        target.scrollView = null;
        target.linearImgNull=null;
        target.tv=null;
        target.tv1=null;
        target.tv2=null;
        target.tv3=null;
        target.tv4=null;
        target.tv5=null;
        target.tv6=null;
        target.tv7=null;
        target.tv8=null;
        target.tv9=null;
        target.tv10=null; target.tvTitle=null;

        // Listeners are removed before the references are dropped. The anonymous listeners capture
        // target, so leaving them attached would keep the activity reachable from the views.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtnQueryWord.setOnClickListener(null);
        viewBtnQueryWord = null;
    }
}
