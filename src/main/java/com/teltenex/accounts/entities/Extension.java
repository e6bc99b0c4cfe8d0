/*
 * Holds a sync switch flag that defaults to true, converts it to JSON with Gson, and passes it
 * through an Android Parcel as one Java-serialized object that createFromParcel reads back.
 */
package com.teltenex.accounts.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class Extension implements Parcelable, Serializable {

    public static final Parcelable.Creator<Extension> CREATOR = new Parcelable.Creator<Extension>() {
        @Override
        public Extension createFromParcel(Parcel in) {
            // The cast only succeeds for parcels filled by writeToParcel below.
            return (Extension) in.readSerializable();
        }

        @Override
        public Extension[] newArray(int size) {
            return new Extension[size];
        }
    };

    @SerializedName("synSwitchState")
    boolean syncSwitchState = true;

    public boolean getSyncSwitchState() {
        return syncSwitchState;
    }

    public void setSyncSwitchState(boolean syncSwitchState) {
        this.syncSwitchState = syncSwitchState;
    }

    public String toJsonString() {
        // Gson uses the annotated key, so a new instance gives {"synSwitchState":true}.
        return new Gson().toJsonTree(this).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

}
