// Stand-in for RxPermissions 0.9.x RxPermissionsFragment (com.tbruyelle.rxpermissions, RxJava 1; not served):
// a headless fragment that asks for permissions and emits true when every one was granted.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<Integer, AsyncSubject<Boolean>> mSubjects = new HashMap<>();
    private int mNextRequestCode = PERMISSIONS_REQUEST_CODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> requestPermissions(String[] permissions) {
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        // Each call takes a new request code, counting up from 42. The library uses 42 for every
        // request and matches results by permission name.
        int requestCode = mNextRequestCode++;
        mSubjects.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> subject = mSubjects.remove(requestCode);
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
