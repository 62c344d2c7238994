/*
 * Defines the two interfaces that link the course list screen to its presenter. The presenter
 * fetches one filtered page of courses, taking every filter as its own argument and the page
 * number as a string, and builds the drop-down filter menu. The view receives the page result or
 * an error message, plus one callback per filter choice. Most filter callbacks only report a
 * value; allMenu, lossLayout, onBtnDetermine and onNetOrderData are the ones the fragment answers
 * by reloading.
 */
package mireto.mireto.fragment.main.course;

import android.content.Context;

import java.util.List;

import mireto.mireto.entity.CourseEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;
import mireto.mireto.view.DropDownMenu;

public class CourseContract {


    interface Presenter extends BasePresenter<View> {
        //按筛选条件请求课程数据
        void getDataNet(String currentPage, String isBargainIng, String isFree, String order, boolean queryAudition, boolean isLiveing, boolean queryNotStarted, int subjectId, String sellType, int memberTypeId,String courseName,int teacherId);
        //初始化筛选菜单
        void choiceMenu(Context mContext, DropDownMenu dropDownMenu, android.view.View contentView, List<CourseEntity.EntityBean.ParentSubjectListBean> subjectList, List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList, List<CourseEntity.EntityBean.TeacherListBean> teacherList);
        void first();
    }

    interface View extends BaseView {
        //返回的数据
        void onResponse(CourseEntity courseEntity);
        //传错误的信息
        void onError(String msg);
        void allMenu();

        /**
         * The position indexes the childSubjectList passed with it, not the parent subject list,
         * so the two always travel together.
         */
        void lossLayout(int position, List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> childSubjectList);

        void onMemberTypeId(int memberTypeId);

        void onIsFree(String isFree);

        void onIsBargainIng(String isBargainIng);

        void onQueryAudition(boolean queryAudition);

        void onQueryNotStarted(boolean queryNotStarted);

        void onIsLiveing(boolean isLiveing);

        void onTeacherId(int teacherId);

        void onSellType(String sellType);

        void onBtnDetermine();

        void onOrder(String order);

        void onNetOrderData();

    }
}
