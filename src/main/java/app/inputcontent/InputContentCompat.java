/*
 * Exposes a content URI, its ClipDescription and an optional link URI through one API on every SDK
 * level. The public constructor picks an implementation once from Build.VERSION.SDK_INT. At 25 and
 * above, Api25Impl builds a platform InputContentInfo and forwards each call to it. Below 25,
 * LegacyImpl keeps the three values in final fields. The public methods only delegate to that
 * impl, so callers never branch on the version, and wrap goes the other way, turning an existing
 * platform object back into a compat instance.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.inputmethod.InputContentInfo;

/**
 * 一个帮助类，用于按系统版本包装{@link InputContentInfo}。
 *
 * @see InputContentInfo
 */
public final class InputContentCompat {

    /**
     * Fixed at construction; every public getter and permission call goes through it.
     */
    private final InputContentImpl impl;


    public InputContentCompat(@NonNull Uri contentUri, @NonNull ClipDescription description,
            @Nullable Uri linkUri) {
        // InputContentInfo exists only from API 25, so a platform object can be created only at
        // that level or above.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            impl = new LegacyImpl(contentUri, description, linkUri);
        }
    }


    /**
     * Used by wrap, which already holds a platform object and needs no version choice.
     */
    private InputContentCompat(@NonNull InputContentImpl impl) {
        this.impl = impl;
    }


    @RequiresApi(25)
    private static final class Api25Impl implements InputContentImpl {

        @NonNull
        final InputContentInfo info;

        /**
         * The cast throws ClassCastException when the argument is not an InputContentInfo, and
         * wrap passes its argument here without a type check.
         */
        Api25Impl(@NonNull Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        Api25Impl(@NonNull Uri contentUri, @NonNull ClipDescription description,
                @Nullable Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        @NonNull
        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Nullable
        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public void requestPermission() {
            info.requestPermission();
        }

        @Nullable
        @Override
        public Object getInputContentInfo() {
            return info;
        }

        @Override
        public void releasePermission() {
            info.releasePermission();
        }
    }

    private static final class LegacyImpl implements InputContentImpl {

        @NonNull
        private final Uri contentUri;
        @NonNull
        private final ClipDescription description;
        @Nullable
        private final Uri linkUri;

        LegacyImpl(@NonNull Uri contentUri,
                @NonNull ClipDescription description, @Nullable Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @NonNull
        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Nullable
        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return description;
        }

        /**
         * Both permission calls are empty below API 25, so callers may invoke them on any level
         * without a version check.
         */
        @Override
        public void requestPermission() {}

        @Override
        public void releasePermission() {}

        @Nullable
        @Override
        public Object getInputContentInfo() {
            // No platform object exists on this path, so callers of getInputContentInfo must
            // handle null.
            return null;
        }
    }

    private interface InputContentImpl {
        @Nullable
        Uri getLinkUri();

        @NonNull
        Uri getContentUri();

        @NonNull
        ClipDescription getDescription();

        void requestPermission();

        void releasePermission();

        @Nullable
        Object getInputContentInfo();
    }


    @NonNull
    public Uri getContentUri() {
        return impl.getContentUri();
    }


    @NonNull
    public ClipDescription getDescription() {
        return impl.getDescription();
    }


    @Nullable
    public Uri getLinkUri() {
        return impl.getLinkUri();
    }


    public void requestPermission() {
        impl.requestPermission();
    }


    public void releasePermission() {
        impl.releasePermission();
    }


    @Nullable
    public Object getInputContentInfo() {
        return impl.getInputContentInfo();
    }


    /**
     * Returns null for a null argument and also on SDK levels below 25, so a null result alone
     * does not say which case applied.
     */
    @Nullable
    public static InputContentCompat wrap(@Nullable Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }

        // Tested after the null check: on API 24 even a non-null object yields null, since
        // Api25Impl cannot be used there.
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        return new InputContentCompat(new Api25Impl(inputContentInfo));
    }
}
