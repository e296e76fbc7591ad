/*
 * Displays one student's completed practice: its completion time plus a video panel, a
 * picture-book panel or an image grid, chosen by the practice type. onCreate reads the ids and
 * header padding from the arguments, and onCreateView binds the views, builds the presenter,
 * requests the practice and pushes the time label down by headerPadding. The PracticeResult
 * arrives through onEvent, which stores it in practice and reveals the matching panel. A click on
 * the book panel opens the picture book from the stored practice, so that click does nothing until
 * a result has arrived.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.welmerel.buddy.teacher.bean.course.PracticeBean;
import com.welmerel.buddy.teacher.bean.course.PracticeResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;

public class StudentThoughtFragment extends BaseFragment {

    private static final String HEADER_PADDING_KEY = "header_padding";
    /**
     * Type codes compared with practice.getType(); any other value leaves all three panels as the
     * layout defines them.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_IMAGE = 2;

    @BindView(R.id.nineGrid)
    NineGridView nineGrid;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_book_name)
    TextView tvBookName;

    @BindView(R.id.draweeView_book)
    SimpleDraweeView draweeViewBook;

    @BindView(R.id.ll_book)
    LinearLayout llBook;

    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    @BindView(R.id.draweeView_video)
    SimpleDraweeView draweeViewVideo;

    private int publishId;
    private int studentId;
    private Unbinder unbinder;
    /**
     * Null until the first PracticeResult; onViewClicked checks for that before using it.
     */
    private PracticeBean practice;
    private CoursePresenter presenter;
    private int headerPadding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_thought, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only sends the request; the result is applied later in onEvent.
        loadPractice();

        // The cast requires tvTime's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTime.getLayoutParams();
        // Sets all four margins, so a left, right or bottom margin from the layout is replaced by
        // 0.
        params.setMargins(0, headerPadding, 0, 0);
        tvTime.setLayoutParams(params);

        return view;
    }

    public static StudentThoughtFragment newInstance(int publishId, int studentId, int headerPadding) {
        StudentThoughtFragment fragment = new StudentThoughtFragment();
        Bundle args = new Bundle();
        args.putInt("id", publishId);
        args.putInt("id2", studentId);
        args.putInt(HEADER_PADDING_KEY, headerPadding);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishId = getArguments().getInt("id", 0);
        studentId = getArguments().getInt("id2", 0);
        headerPadding = getArguments().getInt(HEADER_PADDING_KEY, 0);
    }

    private void loadPractice() {
        // A new presenter is built for each created view, with an ActivityModule wrapping this
        // fragment.
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .coursePresenter();
        presenter.loadPractice(publishId, studentId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the base class has run its own teardown.
        unbinder.unbind();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof PracticeResult) {
            practice = ((PracticeResult) event).getData();
            tvTime.setText(DateUtils.formatTime(practice.getCompleteTime()));
            switch (practice.getType()) {
                // The video case only reveals the panel; nothing else is filled in.
                case TYPE_VIDEO:
                    rlVideo.setVisibility(View.VISIBLE);
                    break;
                case TYPE_BOOK:
                    llBook.setVisibility(View.VISIBLE);
                    // The book case fills the title and loads the cover link into the drawee view.
                    tvBookName.setText(practice.getTitle());
                    draweeViewBook.setImageURI(practice.getCoverLink());
                    break;
                case TYPE_IMAGE:
                    nineGrid.setVisibility(View.VISIBLE);
                    // A single image is sized by its orientation
                    if (practice.getImgs().size() == 1) {
                        // isWidthPicture is checked first, so an image that reports both wide and
                        // tall gets the 240 dp, 1.4 sizing; with two or more images these
                        // single-image settings are skipped.
                        if (practice.getImgs().get(0).isWidthPicture()) {
                            nineGrid.setSingleImageSize(DensityUtils.dpToPx(getActivity(), 240f));
                            nineGrid.setSingleImageRatio(1.4f);
                        } else if (practice.getImgs().get(0).isHeightPicture()) {
                            nineGrid.setSingleImageSize(DensityUtils.dpToPx(getActivity(), 200f));
                            nineGrid.setSingleImageRatio(0.65f);
                        } else {
                            nineGrid.setSingleImageSize(DensityUtils.dpToPx(getActivity(), 150f));
                            nineGrid.setSingleImageRatio(1.0f);
                        }
                    }
                    // The grid adapter is built from getImageInfoList, not from getImgs used
                    // above.
                    nineGrid.setAdapter(new NineGridViewClickAdapter(getActivity(), practice.getImageInfoList()));
                    break;
            }
        }
    }

    @OnClick({R.id.ll_book, R.id.rl_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_book:
                if (practice == null) return;
                // Opens the book with the practice contents, dubbing link and this fragment's
                // publishId.
                ActivityNavigator.openPictureBookWithUrl(getActivity(), practice.getContents(),
                        practice.getDubbingLink(), publishId);
                break;
        }
    }
}
