/*
 * Shows the home page's recommended content in a list that one request fills. initData has the
 * presenter build its request interface, then asks it for data if the network state is above -1.
 * Pull-to-refresh repeats that request, and load-more is switched off. The presenter returns each
 * answer as JSON text to onResponse, which checks success before Gson builds MyRecommendEntity and
 * a new RecommendAdapter. Banner taps come back through onBannerClickListener, which reads the
 * same entity to choose a login, course or article screen.
 */
package mireto.mireto.fragment.main.home.recommend;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;

import mireto.mireto.R;
import mireto.mireto.activity.coursedetails.CourseDetailsActivity;
import mireto.mireto.activity.infodetail.InfoDetailActivity;
import mireto.mireto.activity.mepage.loginpage.LoginPageActivity;
import mireto.mireto.adapter.RecommendAdapter;
import mireto.mireto.entity.MyRecommendEntity;
import mireto.mireto.mvp.MVPBaseFragment;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.NetUtil;
import mireto.mireto.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends MVPBaseFragment<RecommendContract.View, RecommendPresenter>
        implements RecommendContract.View , RecommendAdapter.BannerClickListener {


    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_recommend_view)
    RecyclerView rv_recommend_view;

    private ProgressDialog progressDialog;
    private RecommendAdapter adapter;
    private MyRecommendEntity recommendEntity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        // first() must run before any getNetData() call, because it creates the request interface
        // that getNetData uses.
        mPresenter.first();

        progressDialog = new ProgressDialog(getContext());
        // The home page request carries no page parameter, so load-more is switched off and only
        // pull-to-refresh remains.
        easylayout.setLoadMoreModel(LoadModel.NONE);
        // With a network state of -1 or lower, no request is sent and only a toast appears.
        if (NetUtil.getNetWorkState(getContext()) > -1) {
            mPresenter.getNetData();
        } else {
            Utils.setToast( "网络开小差了，请重试一下！");
        }
        //下拉刷新事件
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                if (NetUtil.getNetWorkState(getContext()) > -1) {
                    mPresenter.getNetData();
                } else {
                    Utils.setToast( "网络开小差了，请重试一下！");
                    // No request will reach exitProgressDialog on this path, so the refresh
                    // spinner has to be stopped here.
                    easylayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
        // The presenter calls this from onNext, onCompleted and onError, so one request can land
        // here twice; the check stops the pull spinner only while it is still running.
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(String entity) {

        try {
            JSONObject jsonObject = new JSONObject(entity);
            // getString and getBoolean throw JSONException when the key is missing, so an answer
            // without message or success goes only to the stack trace below.
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                parseData(entity);
            } else {
                Utils.setToast(getContext(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /*
     *  @Description: 网络请求数据 解析
     */
    private void parseData(String entity) {
        // Each successful answer builds a new adapter and layout manager, so a refresh replaces
        // the list rather than adding to it.
        recommendEntity = new Gson().fromJson(entity, MyRecommendEntity.class);
        adapter = new RecommendAdapter(getContext(), recommendEntity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_recommend_view.setLayoutManager(layoutManager);
        rv_recommend_view.setAdapter(adapter);
        adapter.setOnBannerClickListener(this);
    }


    @Override
    public void onBannerClickListener(int position) {
        if (recommendEntity == null) {
            return;
        }
        if (Constants.ID == 0) {
            startActivity(new Intent(getActivity(), LoginPageActivity.class));
            return;
        }
        // position is used directly as an index into getWebsiteImagesList, so the adapter must
        // report positions in that list's order.
        MyRecommendEntity.WebsiteImagesListBean entity = recommendEntity.getWebsiteImagesList().get(position);
        // linkAddress must be a decimal integer; a banner with any other link opens nothing.
        int id;
        try {
            id = Integer.parseInt(entity.getLinkAddress());
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent();
        // inforType 1 opens course details with the id as a string and key_zhibo set to 1; any
        // other type opens the article screen with the id as an int. For linkAddress "42" and
        // inforType 1, key_free becomes "42".
        if (entity.getInforType() == 1) {
            intent.setClass(getActivity(), CourseDetailsActivity.class);
            intent.putExtra("key_free", "" + id);
            intent.putExtra("key_zhibo", 1);
        } else {
            intent.setClass(getActivity(), InfoDetailActivity.class);
            intent.putExtra("id", id);
        }
        startActivity(intent);
    }
    }
