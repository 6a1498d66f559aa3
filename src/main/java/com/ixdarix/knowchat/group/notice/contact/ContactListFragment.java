/*
 * Shows one relation list, chosen by the "Type" argument: attention for 1, fans for 2 and friends
 * for 3. It loads the list page by page through ContactListPresenter and takes results through the
 * ContactView callbacks. refreshData resets initTime and cursorLocation while loadMore keeps them,
 * and loadMode tells each callback whether to replace or append the page. Follow and unfollow
 * actions record the tapped row in clickedPosition, which the result callbacks use to update or
 * remove that row. Relation, block and refresh broadcasts locate a row by memberId and patch the
 * list or reload it after a delay, using a main-thread handler that onDestroy clears.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdarix.knowchat.utils.NetworkUtils;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.network.onpack.MemberAttentionDecreaseOnPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberAttentionBrowseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberFansBrowseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberFriendBrowseToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;

import java.util.List;

/**
 * 关系列表-依据联系人关系类型划分：粉丝、关注、好友
 */
public class ContactListFragment extends BaseMvpFragment
		implements ContactContract.ContactView{

	/**
	 * Runs the delayed row refresh and delayed reload on the UI thread; onDestroy removes anything
	 * still pending.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * "initData" makes the list callbacks replace the adapter data, and "nextPage" makes them
	 * append to it.
	 */
	private String loadMode = "initData";// 刷新或加载更多
	/**
	 * Empty on a fresh load, then taken from each response and sent with the next page request so
	 * paging stays on the same snapshot.
	 */
	private String initTime = "";
	/** 联系人类型 **/
	int type;
	/** 当前点击项 **/
	int clickedPosition;
	/** 分页游标 **/
	int cursorLocation;
	private Context context;
	/**
	 * Kept as fields only so onDestroy can dismiss a follow-failure dialog that is still showing.
	 */
	private CustomDialogBuilder vipDialog,overCountDialog;
	/** 关系列表缓存管理 **/
	private ContactCache cacheManager;
	/**
	 * Set by findSelectedItem for each relation or block broadcast; null when the member is not in
	 * the list.
	 */
	private ContactPerson selectedItem = null;// 关注关系变化时，重新标记选中的联系人
	/**
	 * -1 when the member is not found, so handlers test it before removing a row.
	 */
	private int selectedIndex = -1;// 关注关系变化时，重新标记选中的索引
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Package-private because ItemRefreshRunnable rebinds rows through it.
	 */
	BaseContactsAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * Package-private so ReloadContactsRunnable can show it before a delayed reload.
	 */
	LoadingFishFrameLayout loadingLayout;
	private TextView emptyView;

	public ContactListFragment() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base_contacts;
	}

	/**
	 * The first data request is made from onLazyLoad below rather than when the views are created.
	 */
	@Override
	protected boolean shouldLoadLazily() {
		return true;
	}

	/**
	 * Each action registered here is routed to onReceive, which patches or reloads the list.
	 */
	@Override
	protected void registerActions() {
		super.registerActions();
		registerAction(BroadcastActions.changeRelationTypeAction);
		registerAction(BroadcastActions.changeBlackTypeAction);
		registerAction(BroadcastActions.refreshModelRelationAction);
	}

	@Override
	protected Presenter createPresenter() {
		return newContactPresenter();
	}

	/**
	 * The type travels in the arguments under "Type" and is read back in readArguments; the tab
	 * fragment creates types 1, 2 and 3.
	 */
	public static ContactListFragment newInstance(int type) {
		ContactListFragment fragment = new ContactListFragment();
		Bundle args = new Bundle();
		args.putInt("Type", type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The adapter is built with type, so readArguments must already have run when this is called.
	 */
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		context = getActivity();
		cacheManager = ContactCache.getInstance(getActivity());
		refreshLayout = rootView.findViewById(R.id.srl_base_contacts);
		refreshLayout.setRefreshing(false);
		recyclerView = rootView.findViewById(R.id.rv_base_contacts);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new BaseContactsAdapter(type);
		recyclerView.setAdapter(adapter);

		emptyView = rootView.findViewById(R.id.tv_contacts_empty_view);
		// The empty view is detached from the inflated layout because the adapter adds it to its
		// own container, and Android refuses to add a view that still has a parent.
		if (emptyView.getParent() != null) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		adapter.setEmptyView(emptyView);

		loadingLayout = rootView.findViewById(R.id.view_loading_contacts);
		loadingLayout.setProgressStyle(3);
		// Stays visible until the presenter calls hideLoading, or until refreshData finds no
		// network.
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		adapter.setOnItemClickListener(new ContactItemClickListener(this));
		adapter.setOnItemChildClickListener(new ContactItemChildClickListener(this));
		refreshLayout.setOnRefreshListener(new ContactRefreshListener(this));
		adapter.setOnLoadMoreListener(new ContactLoadMoreListener(this), recyclerView);// 加载更多监听
	}

	@Override
	protected void readArguments(Bundle args) {
		super.readArguments(args);
		type = args.getInt("Type");
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		refreshData();
	}

	/**
	 * Guards against being called before initViews has found the layout.
	 */
	private void setRefreshing(boolean refresh) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(refresh);
		}
	}

	/** 刷新数据 **/
	final void refreshData() {
		// Without a network the current rows are kept; only the spinner and loading overlay are
		// cleared and a toast is shown.
		if (!NetworkUtils.isConnected(context)) {
			ToastUtils.show(context, "网络连接失败");
			setRefreshing(false);
			hideLoading();
			return;
		}
		// Resets paging so the presenter fetches the first page; the reply then clears and
		// replaces the list.
		initTime = "";
		cursorLocation = 0;
		loadMode = "initData";
		requestData();
	}

	/** 加载更多数据 **/
	final void loadMore() {
		//判断是否有网络
		if (!NetworkUtils.isConnected(context)) {
			// Marking the load-more footer as failed lets the user retry the same page, since the
			// cursor and initTime are left unchanged.
			adapter.loadMoreFail();
			ToastUtils.show(context, "网络连接失败");
			return;
		}
		// Only loadMode changes here; initTime and cursorLocation from the last response select
		// the next page.
		loadMode = "nextPage";
		requestData();
	}

	/**
	 * Sets the empty-view text for the list type, then sends the cursor as a string, so a
	 * cursorLocation of 20 is sent as "20".
	 */
	private void requestData() {
		if (3 == type) {
			emptyView.setText(getString(R.string.kc_friends_nodata));
			((ContactListPresenter) presenter).requestFriendList(initTime, cursorLocation + "");
		} else if (1 == type) {
			emptyView.setText(getString(R.string.kc_attention_nodata));
			((ContactListPresenter) presenter).requestAttentionList(initTime, cursorLocation + "");
		} else if (2 == type) {
			emptyView.setText(getString(R.string.kc_fans_nodata));
			((ContactListPresenter) presenter).requestFansList(initTime, cursorLocation + "");
		}
	}

	@Override
	public void onFriendListLoaded(MemberFriendBrowseToPack friendBrowse) {
			// Cursor and initTime from the reply are kept for the next loadMore, so their order
			// against loadMode does not matter.
			cursorLocation = NumberUtils.toInt(friendBrowse.getCursorLocation());
			initTime = friendBrowse.getInitTime();
			// On a fresh load a non-empty page replaces the rows, and load-more is disabled if the
			// page does not fill the screen.
			if ("initData".equals(loadMode)) {
				if (friendBrowse.getPeoples() != null && friendBrowse.getPeoples().size() > 0) {
					adapter.getData().clear();
					adapter.setNewData(friendBrowse.getPeoples());
					adapter.disableLoadMoreIfNotFullPage();
					adapter.loadMoreComplete();
				} else {
					// An empty first page clears the list so the empty view shows, and ends
					// load-more with its footer hidden.
					adapter.getData().clear();
					adapter.notifyDataSetChanged();
					adapter.loadMoreEnd(true);
				}
			} else {
				// When paging, rows are appended; an empty page ends paging because no more data
				// exists.
				if (friendBrowse.getPeoples() != null && friendBrowse.getPeoples().size() > 0) {
					adapter.addData(friendBrowse.getPeoples());
					adapter.loadMoreComplete();
				} else {
					adapter.loadMoreEnd(true);
				}
			}
			setRefreshing(false);
	}

	@Override
	public void onAttentionListLoaded(MemberAttentionBrowseToPack attentionBrowse) {
			// Same flow as onFriendListLoaded, applied to the attention list.
			cursorLocation = NumberUtils.toInt(attentionBrowse.getCursorLocation());
			initTime = attentionBrowse.getInitTime();
			if ("initData".equals(loadMode)) {
				if (attentionBrowse.getPeoples() != null && attentionBrowse.getPeoples().size() > 0) {
					adapter.getData().clear();
					adapter.setNewData(attentionBrowse.getPeoples());
					adapter.disableLoadMoreIfNotFullPage();
					adapter.loadMoreComplete();
				} else {
					adapter.getData().clear();
					adapter.notifyDataSetChanged();
					adapter.loadMoreEnd(true);
				}
			} else {
				if (attentionBrowse.getPeoples() != null && attentionBrowse.getPeoples().size() > 0) {
					adapter.addData(attentionBrowse.getPeoples());
					adapter.loadMoreComplete();
				} else {
					adapter.loadMoreEnd(true);
				}
			}
			setRefreshing(false);
	}

	@Override
	public void onFansListLoaded(MemberFansBrowseToPack fansBrowse) {
			// Same flow as onFriendListLoaded, applied to the fans list.
			cursorLocation = NumberUtils.toInt(fansBrowse.getCursorLocation());
			initTime = fansBrowse.getInitTime();
			if ("initData".equals(loadMode)) {
				if (fansBrowse.getPeoples() != null && fansBrowse.getPeoples().size() > 0) {
					adapter.getData().clear();
					adapter.setNewData(fansBrowse.getPeoples());
					adapter.disableLoadMoreIfNotFullPage();
					adapter.loadMoreComplete();
				} else {
					adapter.getData().clear();
					adapter.notifyDataSetChanged();
					adapter.loadMoreEnd(true);
				}
			} else {
				if (fansBrowse.getPeoples() != null && fansBrowse.getPeoples().size() > 0) {
					adapter.addData(fansBrowse.getPeoples());
					adapter.loadMoreComplete();
				} else {
					adapter.loadMoreEnd(true);
				}
			}

			setRefreshing(false);
	}

	@Override
	public void onLoadMoreFailed() {
		adapter.loadMoreFail();
	}

	@Override
	public void onAttentionIncreased(MemberAttentionIncreaseToPack attentionPack) {
			// The dialog text is the display form of returnText, a blank line, then the attention
			// remark.
			String returnFlag = attentionPack.returnFlag;
			String content = StringUtils.toDisplayText(attentionPack.returnText) + "\n\n"
					+ attentionPack.getAttentionRemark();
			// Two failure flags each open their own dialog; other failures only fall through to
			// the row rebind below.
			if (returnFlag.equals("#FAILURE#$OverCount$")) {
				overCountDialog = ConfirmDialogs.createOverCountDialog(getActivity(), "关注失败", content);
				overCountDialog.show();
			} else if (returnFlag.equals("#FAILURE#$Goto_SVip$")
			) {
				vipDialog = ConfirmDialogs.createGotoSvipDialog(getActivity(), "关注失败", content);
				vipDialog.show();
			} else if (returnFlag.startsWith("#SUCCESS#")) {
				// On success the tapped row takes the new relation from the reply, and the change
				// is broadcast for that member.
				ContactPerson person = adapter.getItem(clickedPosition);
				if (person != null) {
					person.relationType = attentionPack.getAttentionRelation();
					LocalBroadcastSender.sendRelationTypeUpdate(person.memberId, attentionPack.getAttentionRelation());
				}
			}

			// The row is rebound in every outcome, which replaces the icon set in
			// showAttentionIconDelayed; the bounds check covers a list that shrank while the
			// request was pending.
			if (clickedPosition < adapter.getData().size()) {
				adapter.notifyItemChanged(clickedPosition);
			}
	}

	@Override
	public void onAttentionDecreased(MemberAttentionDecreaseToPack decreasePack) {
			// In the attention and friends lists the unfollowed row leaves both the adapter and
			// the contact cache. In the fans list a Friend becomes Fans and stays, while an
			// Attention row is removed.
			ContactPerson person = adapter.getItem(clickedPosition);
			if (person != null) {
				if (type == 3 || type == 1
						) {
					adapter.remove(clickedPosition);
					cacheManager.removeContact(person.memberId);
				} else if (2 == type) {
					if ("Friend".equals(person.relationType)) {
						person.relationType = "Fans";
						adapter.notifyItemChanged(clickedPosition);
					} else if ("Attention".equals(person.relationType)) {
						adapter.remove(clickedPosition);
					}
				}
				// The relation from the reply is broadcast for the member whichever list handled
				// it.
				LocalBroadcastSender.sendRelationTypeUpdate(person.memberId, decreasePack.getAttentionRelation());
			}
		}

	@Override
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the followed icon on the button at once, then rebinds the row 300 ms later through
	 * ItemRefreshRunnable.
	 */
	void showAttentionIconDelayed(TextView actionView, int position) {
		if (actionView == null || handler == null) {
			return;
		}

		actionView.setCompoundDrawablesWithIntrinsicBounds(
				ContextCompat.getDrawable(getActivity(), R.drawable.ic_person_home_attention_finish),
				null,
				null,
				null);

		handler.postDelayed(new ItemRefreshRunnable(this, position), 300L);
	}

	/**
	 * Only the positive button has a listener; it sends the unfollow request for this person.
	 */
	void showUnfollowDialog(ContactPerson person) {
		CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity()).builder();
		dialog.setMessage((CharSequence) getString(R.string.kc_attention_decrease));
		dialog.setNegativeButton(null, null);
		dialog.setPositiveButton(null, new ContactUnfollowClickListener(this, person));
		dialog.show();
	}

	/**
	 * The reply arrives in onAttentionDecreased, which finds the row again through
	 * clickedPosition.
	 */
	void sendAttentionDecrease(ContactPerson person) {
		MemberAttentionDecreaseOnPack decreasePack = new MemberAttentionDecreaseOnPack();
		decreasePack.setBeMemberID(person.memberId);
		decreasePack.setMemberID(UserManager.getMemberId());
		((ContactListPresenter) presenter).requestAttentionDecrease(decreasePack);
		// 取消关注埋点
		EventTracker.trackUninterest("关系列表",person.memberId);
	}

	/**
	 * createPresenter calls this, and the rest of the class casts presenter to
	 * ContactListPresenter, so an override must keep returning that type.
	 */
	protected ContactListPresenter newContactPresenter() {
		return new ContactListPresenter(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (BroadcastActions.changeRelationTypeAction.equals(action)) {
			// The member id is read under PreferenceKeys.memberId and the relation under
			// "RelationType".
			handleRelationChange(intent.getStringExtra(PreferenceKeys.memberId), intent.getStringExtra("RelationType"));
		} else if (BroadcastActions.changeBlackTypeAction.equals(action)) {
			handleBlackChange(intent.getStringExtra(PreferenceKeys.memberId), intent.getStringExtra("BlackType"));
		} else if (BroadcastActions.refreshModelRelationAction.equals(action)) {
			refreshData();
		}
	}

	/**
	 * In the friends list a new Friend relation triggers a delayed reload, and any other relation
	 * removes the member's row. For example, a member who becomes Fans disappears from the friends
	 * list.
	 */
	private void handleRelationChange(String memberId, String relationType) {
		findSelectedItem(memberId);

		if (type == 3) {// 好友关系列表
			if ("Friend".equals(relationType)) {
				refreshAfterDelay();
			} else if (selectedIndex >= 0) {
				int lenght = adapter.getData().size();
				if (lenght > 0 && selectedIndex < lenght) {
					adapter.remove(selectedIndex);
				}
			}
		} else if (type == 1) {// 关注关系列表
			// In the attention list, Attention or Friend both mean the user now follows the
			// member, so the list reloads; any other relation removes the row.
			if ("Attention".equals(relationType)
					|| "Friend".equals(relationType)) {
				refreshAfterDelay();
			} else if (selectedIndex >= 0) {
				int lenght = adapter.getData().size();
				if (lenght > 0 && selectedIndex < lenght) {
					adapter.remove(selectedIndex);
				}
			}
		} else if (type == 2) { // 粉丝关系列表
			// The fans list keeps every row and only updates the relation shown, because following
			// or unfollowing does not change who follows the user.
			if (adapter.getData().size() > 0 && selectedItem != null) {
				selectedItem.relationType = relationType;
				adapter.notifyItemChanged(selectedIndex);
			}
		}
	}

	/**
	 * Waits 800 ms before ReloadContactsRunnable resets the cursor, shows the loading overlay and
	 * refreshes.
	 */
	private void refreshAfterDelay() {
		handler.postDelayed(new ReloadContactsRunnable(this), 800L);
	}

	/**
	 * Only the MyBlack and MutualBlack types remove the member's row; other block types, or a
	 * member not in the list, change nothing.
	 */
	private void handleBlackChange(String memberId, String blackType) {
		findSelectedItem(memberId);

		if (selectedItem == null || selectedIndex < 0) {
			return;
		}

		if ("MyBlack".equals(blackType)
				|| "MutualBlack".equals(blackType)) {
			adapter.remove(selectedIndex);
		}
	}

	/**
	 * Resets the selection first so a miss leaves null and -1, then keeps the first row whose
	 * memberId equals the given id.
	 */
	private void findSelectedItem(String memberId) {
		selectedItem = null;
		selectedIndex = -1;

		List<ContactPerson> contactPeople = adapter.getData();
		if (contactPeople == null || contactPeople.size() <= 0) {
			return;
		}

		int length = contactPeople.size();
		for (int i = 0; i < length; i++) {
			if (contactPeople.get(i).memberId.equals(memberId)) {
				selectedItem = contactPeople.get(i);
				selectedIndex = i;
				break;
			}
		}
	}

	/**
	 * Pending row refreshes and reloads are dropped so they do not run against a destroyed
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		initTime = "";
		cursorLocation = 0;
		handler.removeCallbacksAndMessages(null);

		if (vipDialog != null) {
			vipDialog.dismiss();
			vipDialog = null;
		}

		if (overCountDialog != null) {
			overCountDialog.dismiss();
			overCountDialog = null;
		}
	}
}
