/*
 * Shows a pull-to-refresh list of friends to invite for an InviteSource, with an optional header
 * that offers sharing routes. The subclass fills shareItem, type and needHeader from arguments,
 * binds the views, then calls setupViews. setupViews sets the title, fills in default invite text,
 * adds one of two headers and creates the list helper. The helper loads pages and creates the
 * shared adapter field on first use. Header buttons either open InviteOrShareToDwjFriendsActivity
 * or pass a Topic prepared by prepareShare to ShareHelper.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.activity.InviteOrShareToDwjFriendsActivity;
import com.tordelor.bigtoy.adapter.InviteFriendsAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.share.ShareHelper;
import com.tordelor.bigtoy.util.DensityUtil;

public class InviteFriendsFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the "data", "type" and "need_header" arguments before the views exist; type 100 or
     * 102 picks the invite title, any other value the share title.
     */
    InviteSource shareItem;
    int type;
    PullToRefreshListView listView;

    /**
     * When true the share header is shown; when false a group header is shown unless type is 102,
     * in which case there is no header.
     */
    boolean needHeader = false;

    View progress;
    TextView title;
    TextView result;

    void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Both stay null unless createHeaderView ran, and setupViews checks for that before filling
     * them.
     */
    private TextView headerTitle;
    private EditText headerContent;
    /**
     * Casts shareItem to Topic and returns "" for a null or empty mDepict, so callers only need an
     * emptiness test.
     */
    private String getDepict() {
        String depict = ((Topic) shareItem).mDepict;
        return TextUtils.isEmpty(depict) ? "" : depict;
    }
    /**
     * Inflates the share header without a parent, hooks HeaderTextWatcher to its editor and routes
     * the four share buttons to this fragment's onClick.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_invite_friends, null);
        headerTitle = (TextView) view.findViewById(R.id.header_title_tv);
        headerContent = (EditText) view.findViewById(R.id.header_content_et);
        headerContent.addTextChangedListener(new HeaderTextWatcher(this));

        view.findViewById(R.id.header_share_dwj_tv).setOnClickListener(this);
        view.findViewById(R.id.header_share_wb_tv).setOnClickListener(this);
        view.findViewById(R.id.header_share_wx_tv).setOnClickListener(this);
        view.findViewById(R.id.header_share_pyq_tv).setOnClickListener(this);

        return view;
    }

    private View createGroupHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_invite_group, null);
        view.setOnClickListener(new ShareToGroupClickListener(this));
        return view;
    }

    /**
     * Returns null when shareItem is not a Topic. For name Lego and depict bricks the format
     * argument is “Lego”，bricks; with no depict it is just “Lego”.
     */
    private String buildInviteText() {
        String content = null;
        if (shareItem instanceof Topic) {
            Topic topic = (Topic) shareItem;
            String depict = getDepict();

            if (TextUtils.isEmpty(depict)) {
                content = getActivity().getResources().getString(R.string.invite_app_friends, "“" + topic.mName + "”");
            } else {
                content = getActivity().getResources().getString(R.string.invite_app_friends, "“" + topic.mName + "”，" + depict);
            }
        }
        return content;
    }

    /**
     * Writes the social share text into the Topic itself and returns the same object. The first
     * format argument is the current user's nickname, and the second is one of two fixed words
     * chosen by mIsMaster. The fourth wraps a non-empty depict as "，bricks," and is "" otherwise.
     */
    private Topic prepareShare() {
        Topic topic = (Topic) shareItem;
        String depict = getDepict();
        if ( topic.mIsMaster ) {
            topic.mShareToSocialFriendsContent = getActivity().getResources().getString(R.string.invite_social_friends,
                    ToysApplication.getCurrentUser().mNickName, "创建", topic.mName, TextUtils.isEmpty(depict) ? "" : "，" + depict + "," );
        } else {
            topic.mShareToSocialFriendsContent = getActivity().getResources().getString(R.string.invite_social_friends,
                    ToysApplication.getCurrentUser().mNickName, "加入", topic.mName, TextUtils.isEmpty(depict) ? "" : "，" + depict + "," );
        }
        return topic;
    }

    public void setTitleRes(int id) {
        if (title != null) {
            title.setText(id);
        }
    }

    /**
     * Called from setupViews, after onViewChanged has bound title.
     */
    public void updateTitle() {
        if (type == 100 || type == 102) {
            title.setText(R.string.invite_friends);
        } else {
            title.setText(R.string.share_friends);
        }
    }

    void setupViews() {
        updateTitle();
        String name = null;
        String inviteText = null;
        // inviteText stays null for non-Topic items, which leaves their content and the header
        // editor untouched.
        if (shareItem instanceof Topic) {
            name = ((Topic) shareItem).mName;
            inviteText = buildInviteText();
            // use the generated invite text unless the item already carries one
            if ( TextUtils.isEmpty(shareItem.getContent()) ) {
                shareItem.setContent(inviteText);
            }
        }
        // Headers are added before the list helper is created below, and the title and editor text
        // are applied only after createHeaderView has assigned those views.
        if (needHeader) {
            ((ListView)listView.getRefreshableView()).addHeaderView(createHeaderView());
        } else if ( type != 102 ) {
            ((ListView)listView.getRefreshableView()).addHeaderView(createGroupHeaderView());
        }
        if (headerTitle != null && !TextUtils.isEmpty(name)) {
            headerTitle.setText(name);
        }
        if (headerContent != null && !TextUtils.isEmpty(inviteText)) {
            headerContent.setText(inviteText);
        }
        ((ListView)listView.getRefreshableView()).setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        ((ListView)listView.getRefreshableView()).setDividerHeight(DensityUtil.dpToPx(1.0f));
        // Created last so that listView, progress, result, shareItem and type, which its overrides
        // read, are already set; its constructor calls init(true).
        listHelper = new InviteFriendsListHelper(this);
    }

    /**
     * Created lazily by the list helper's getAdapter and read back by its requestData.
     */
    InviteFriendsAdapter adapter;
    PagedListController listHelper;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens InviteOrShareToDwjFriendsActivity with the same item under the argument keys
            // this fragment reads, plus type 100 and need_header false.
            case R.id.header_share_dwj_tv: {
                Intent itn = new Intent(getActivity(), InviteOrShareToDwjFriendsActivity.class);
                itn.putExtra("data", shareItem);
                itn.putExtra("need_header", false);
                itn.putExtra("type", 100);
                startActivity(itn);
            }
            break;
            case R.id.header_share_wb_tv:
                // Each remaining route calls prepareShare first so the Topic carries fresh social
                // text; the two WeChat calls differ only by their 0 or 1 argument.
                ShareHelper.shareTopic(getActivity(), prepareShare());
                break;
            case R.id.header_share_wx_tv:
                ShareHelper.shareTopicToWeChat(prepareShare(), 0);
                break;
            case R.id.header_share_pyq_tv:
                ShareHelper.shareTopicToWeChat(prepareShare(), 1);
                break;
        }
    }
}
