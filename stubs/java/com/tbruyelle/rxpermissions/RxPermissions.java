// Stand-in for the RxPermissions library (RxJava 1 flavour; outside code, not served by any
// registry): asks the activity for run-time permissions for real, through a headless support
// Fragment, and emits whether all of them were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class RxPermissions {

    static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription: emits true at once when every permission is already granted; otherwise
     * asks the user (on the main thread) and emits, once the answer comes, whether all were
     * granted; then completes. When the activity cannot ask (not a FragmentActivity, finishing,
     * or its fragments can no longer change) it emits false.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(final Emitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onCompleted();
                    return;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask(permissions, emitter);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ask(permissions, emitter);
                        }
                    });
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void ask(String[] permissions, Emitter<Boolean> emitter) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            emitter.onNext(false);
            emitter.onCompleted();
            return;
        }
        try {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PermissionsFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.ask(permissions, emitter);
        } catch (IllegalStateException e) {
            emitter.onNext(false);
            emitter.onCompleted();
        }
    }

    /** Headless fragment that sends the request and receives the answer. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<Emitter<Boolean>> pending = new SparseArray<>();
        private int lastRequestCode;

        public PermissionsFragment() {
        }

        void ask(String[] permissions, Emitter<Boolean> emitter) {
            // Support fragments may only use the low 16 bits of a request code.
            lastRequestCode = (lastRequestCode % 0xFFFF) + 1;
            pending.put(lastRequestCode, emitter);
            try {
                requestPermissions(permissions, lastRequestCode);
            } catch (IllegalStateException e) {
                pending.remove(lastRequestCode);
                throw e;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Emitter<Boolean> emitter = pending.get(requestCode);
            if (emitter == null) {
                return;
            }
            pending.remove(requestCode);
            // An interrupted request answers with no results, which counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            emitter.onNext(granted);
            emitter.onCompleted();
        }
    }
}
