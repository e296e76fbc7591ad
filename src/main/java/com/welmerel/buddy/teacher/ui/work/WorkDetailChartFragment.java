/*
 * Shows class-wide statistics for one published work in a WXSportStatistics chart, seven entries
 * per page. The publish bean and a starting maximum come in as newInstance arguments and are read
 * in onCreate. onCreateView then binds the views, builds a WorkPresenter and asks it for talent or
 * character statistics depending on the course theme. The result comes back through onEvent, which
 * stores the full label and value lists, draws the last page and leaves position as the exclusive
 * end of the visible window. onPageChange moves that window by pageSize.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerel.buddy.teacher.bean.work.WorkPublishBean;
import com.welmerel.buddy.teacher.bean.work.statisties.CharacterStatistiesResult;
import com.welmerel.buddy.teacher.bean.work.statisties.TalentStatistiesResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.view.WXSportStatistics;
import com.pwe.android.teach.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailChartFragment extends BaseFragment implements WXSportStatistics.OnItemClickListener {

    /**
     * Argument key for the starting chart maximum passed to newInstance; a character result later
     * replaces it with its own largest value.
     */
    private static final String STUDENT_SIZE_KEY = "args_student_size";
    private Unbinder unbinder;

    @BindView(R.id.wxs_statistics)
    WXSportStatistics mWxsStatistics;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.tv_talent_guide)
    TextView mTvTalentGuide;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;

    private WorkPublishBean publishBean;
    private WorkPresenter presenter;
    private int pageSize = 7;
    /**
     * Exclusive end index of the visible window into values and texts; onEvent sets it to the list
     * size and onPageChange moves it by pageSize.
     */
    private int position;
    /**
     * texts and values are parallel lists: index i of texts labels index i of values, and both are
     * always sliced with the same bounds.
     */
    private List<String> texts = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    private TalentStatistiesResult talentResult;
    private int maxValue = 0;


    public static WorkDetailChartFragment newInstance(WorkPublishBean bean, int maxValue) {
        WorkDetailChartFragment fragment = new WorkDetailChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putInt(STUDENT_SIZE_KEY, maxValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talent_detail_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter has to exist before loadData calls it, so these two calls must stay in
        // this order.
        initPresenter();
        loadData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishBean = getArguments().getParcelable("bean");
        maxValue = getArguments().getInt(STUDENT_SIZE_KEY, 0);
    }

    /**
     * Course theme 2 requests talent statistics, 3 requests character statistics, and any other id
     * requests nothing, so the chart stays empty; the answer arrives later in onEvent.
     */
    private void loadData() {
        texts.clear();
        values.clear();
        switch (publishBean.getCourseThemeId()) {
            case 2:
                presenter.loadTalentStatistics(publishBean.getPublishId());
                break;
            case 3:
                presenter.loadCharacterStatistics(publishBean.getPublishId());
                break;
            default:
                break;
        }
    }

    private void initPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        presenter = PresenterComponentImpl
                .builder()
                .activityModule(activityModule)
                .build()
                .workPresenter();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        presenter.disposeAll();
        super.onDestroyView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A character result supplies its own lists, and the maximum becomes their largest value;
        // for values 3, 8, 5 it becomes 8, and for an empty list it stays 0.
        if (event instanceof CharacterStatistiesResult) {
            CharacterStatistiesResult result = (CharacterStatistiesResult) event;
            values = result.getValueList();
            texts = result.getTextList();
            maxValue = 0;
            for (int value : values) {
                if (maxValue < value) {
                    maxValue = value;
                }
            }
        } else if (event instanceof TalentStatistiesResult) {
            TalentStatistiesResult result = (TalentStatistiesResult) event;
            // A talent result without counts is ignored, leaving the tips and the chart as they
            // were; otherwise the argument maximum is kept and the result is stored for the guide
            // click.
            if (result.getData().getCounts() == null) {
                return;
            }
            values = result.getValueList();
            texts = result.getTextList();
            talentResult = result;
            mTvTalentGuide.setVisibility(View.VISIBLE);
            mTvTalentGuide.setText(result.getData().getCompanionTitle() + " 》");
        }
        //把提示隐去
        mLlTips.setVisibility(View.GONE);
        List<Integer> valuesTemp = new ArrayList<>();
        List<String> textsTemp = new ArrayList<>();
        // The last page is drawn first: for 20 values position is 20 and fromIndex 13, so entries
        // 13 to 19 are shown; with 5 values fromIndex clamps to 0 and all five are shown.
        position = values.size();
        if (position < 0) {
            position = 0;
        }
        int fromIndex = position - pageSize;
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        // subList returns views backed by the stored lists, not copies.
        valuesTemp = values.subList(fromIndex, position);
        textsTemp = texts.subList(fromIndex, position);

        mWxsStatistics.setData(valuesTemp, false, textsTemp, this, R.id.wxs_statistics, maxValue);
    }

    @Override
    public void onItemClick(int position, int currentPosition) {
        mWxsStatistics.selectedIndex = currentPosition;
        mWxsStatistics.refresh();
    }

    @Override
    public void onPageChange(boolean nextClick) {
        //在翻页时判断position是否越界
        List<Integer> valuesTemp = null;
        List<String> textsTemp = null;
        // A next click moves the window toward the start; with 20 values it goes from position 20
        // to 13 (entries 6 to 12), then to 6 (entries 0 to 5, fromIndex clamped), and a further
        // click does nothing because position is no longer above pageSize.
        if (nextClick) {
            if (position <= pageSize) {
            } else {
                position = position - pageSize;
                int fromIndex = position - pageSize;
                if (fromIndex < 0) {
                    fromIndex = 0;
                }
                valuesTemp = values.subList(fromIndex, position);
                textsTemp = texts.subList(fromIndex, position);
            }
        } else {
            //position + pageSize应<= size
            if (position > values.size() - pageSize) {
            } else {
                // Moving the other way adds pageSize; from position 6 with 20 values it goes to 13
                // (entries 6 to 12), then to 20, and stops once position is above size minus
                // pageSize.
                position = position + pageSize;
                valuesTemp = values.subList(position - pageSize, position);
                textsTemp = texts.subList(position - pageSize, position);
            }
        }
        // When neither branch moved the window the lists stay null and the chart keeps its current
        // page.
        if (valuesTemp != null) {
            mWxsStatistics.setData(valuesTemp, true, textsTemp, this, R.id.wxs_statistics, maxValue);
        }

    }

    @OnClick(R.id.tv_talent_guide)
    public void onGuideClick() {
        // talentResult is set only by a talent result with counts, so before that a tap does
        // nothing.
        if (talentResult != null) {
            ActivityNavigator.openTalentGuide(getContext(), talentResult.getData().getGenius(),
                    talentResult.getData().getCompanionTitle());
        }
    }

    @OnClick({R.id.tv_hint_close})
    public void onViewClicked() {
        //隐藏
        mLlTips.setVisibility(View.GONE);
    }
}
