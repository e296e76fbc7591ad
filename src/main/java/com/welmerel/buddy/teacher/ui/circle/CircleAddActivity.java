/*
 * Lets the user compose a post made of a text field and a four-column grid of chosen photos.
 * Tapping a grid cell first asks for camera and storage permission, then opens either the
 * multi-photo picker or a preview of the chosen photos. Both screens hand their selection back
 * through onActivityResult, which empties selectedPaths and refills it. The list object itself is
 * passed to the adapter once and is never reassigned. The header's right button uploads the chosen
 * paths through OssUploader on an IO thread and receives the callbacks on the main thread.
 */
package com.welmerel.buddy.teacher.ui.circle;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.welmerel.buddy.teacher.adapter.circle.PhotoPickerAdapter;
import com.welmerel.buddy.teacher.adapter.circle.RecyclerItemClickListener;
import com.welmerel.buddy.teacher.bean.ImageIndexBean;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.account.OssUploader;
import com.welmerel.buddy.teacher.utils.ToastUtils;
import com.welmerel.commonlib.view.GridSpacingItemDecoration;
import com.pwe.android.teach.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import rx.functions.Action1;

@Deprecated
public class CircleAddActivity extends BaseActivity {

    private PhotoPickerAdapter adapter;
    /**
     * Current photo paths. The adapter, the picker (as its pre-selection), the preview and the
     * uploader all get this one list object, and its contents are only cleared and refilled.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_add);

        // Runs after setContentView, so the annotated views exist; initRecyclerView dereferences
        // mRecyclerView straight away.
        ButterKnife.bind(this);

        initRecyclerView();

    }

    private void initRecyclerView() {
        // Vertical grid with 4 cells per row.
        GridLayoutManager manager = new GridLayoutManager(this,
                4,
                GridLayoutManager.VERTICAL, false);
        // The 4 given here is the same count as the layout manager's span count above; change both
        // together.
        mRecyclerView.addItemDecoration(new
                GridSpacingItemDecoration(5,
                4, false));
        mRecyclerView.setLayoutManager(manager);

        adapter = new PhotoPickerAdapter(this, selectedPaths);
        mRecyclerView.setAdapter(adapter);
        // Each tap is reduced to its adapter position, and requestPhotoPicker decides what that
        // position means.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                requestPhotoPicker(position);
            }

        }));
    }

    /**
     * Permissions are requested on every tap. The callback receives a single Boolean that is true
     * only when both permissions are granted.
     */
    private void requestPhotoPicker(final int position) {

        RxPermissions permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isPermissionGranted) {
                        if (isPermissionGranted) {
                            // The adapter decides whether the tapped cell is the add cell or an
                            // existing photo.
                            if (adapter.isAddPosition(position)) {
                                // The picker is capped at MAX_PICTURE_COUNT and pre-checked with
                                // the current paths, so reopening it edits the selection rather
                                // than appending a second copy of it.
                                PhotoPicker.builder()
                                        .setPhotoCount(PhotoPickerAdapter.MAX_PICTURE_COUNT)
                                        .setShowCamera(false)
                                        .setPreviewEnabled(false)
                                        .setSelected(selectedPaths)
                                        .start(CircleAddActivity.this);

                            } else {
                                // The tapped position is passed unchanged as the index into
                                // selectedPaths. This assumes photo cells sit at the same
                                // positions as their paths in the list.
                                PhotoPreview.builder()
                                        .setPhotos(selectedPaths)
                                        .setCurrentItem(position)
                                        .start(CircleAddActivity.this);
                            }
                        } else {
                            // If either permission is denied, only this toast is shown and neither
                            // screen opens.
                            ToastUtils.showMessage(R.string.toast_permission_camera_error);
                        }
                    }
                });

    }

    @OnClick(R.id.layout_header_back)
    public void onClickBack() {
        finish();
    }


    @OnClick(R.id.layout_header_right)
    public void onAdd() {
        // The upload result is only logged, and a failure shown. Nothing here updates the screen,
        // clears the selection or closes the activity.
        new OssUploader()
                .uploadImages("img", selectedPaths)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageIndexBean>>() {
                    // Each callback of the upload's observer runs on the main thread because of
                    // observeOn above.
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.w("test", "onSubscribe ");
                    }

                    @Override
                    public void onNext(List<ImageIndexBean> imageIndexBeans) {
                        Log.w("test", "onNext " + imageIndexBeans.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload failures go to the inherited error handling.
                        handleError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.w("test", "onComplete ");

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns here, so the current selection stays as it was.
        if (resultCode != RESULT_OK)
            return;

        // results of the photo picker and the photo preview
        if (requestCode == PhotoPicker.REQUEST_CODE ||
                requestCode == PhotoPreview.REQUEST_CODE) {

            ArrayList<String> photos = null;
            if (data != null) {
                // The picker and the preview both return their list under the same
                // KEY_SELECTED_PHOTOS extra.
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // The list is cleared even when no list came back, so OK with null data or no extra
            // leaves the selection empty. Example: with 3 photos chosen, a preview that returns 2
            // leaves exactly those 2.
            selectedPaths.clear();
            if (photos != null) {
                selectedPaths.addAll(photos);
            }
            // A full refresh is used because every element may have changed.
            adapter.notifyDataSetChanged();
        }
    }
}
