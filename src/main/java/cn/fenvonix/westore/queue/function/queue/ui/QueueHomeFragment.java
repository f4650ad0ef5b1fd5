/*
 * Runs the queue home screen: a list of queue groups, the number records of the selected group,
 * and a take-number panel that sits beside the list in landscape or inside a bottom sheet in
 * portrait. Three view models feed the screen through LiveData observers registered in initData,
 * and every tap, dialog confirmation and search request ends up in handleRecordAction, which
 * passes record operations to a QueueActionMode built for the current number-pool type. The mode
 * field switches the screen between list display and search results, and most refresh, title and
 * event paths check it before acting. Bus events update device status flags, queue data, download
 * progress and receipt printing through QueuePrintManager.
 */
package cn.fenvonix.westore.queue.function.queue.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.base.BaseQueueFragment;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.audiodownload.DownloadAudioManager;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueListBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordBean;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.TakeNumberRequest;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueListViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueResetViewModel;
import cn.fenvonix.westore.queue.function.queue.widget.BarTitleView;
import cn.fenvonix.westore.queue.function.queue.widget.QueueGroupListView;
import cn.fenvonix.westore.queue.function.queue.widget.QueueRecordListView;
import cn.fenvonix.westore.queue.function.queue.widget.QueueTakeNumberView;
import cn.fenvonix.westore.queue.function.queue.widget.TitleBarHomeMenuView;
import cn.fenvonix.westore.queue.global.Event.QueueLimitEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueListEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueNoPermissionEventBus;
import cn.fenvonix.westore.queue.global.Event.QueueRecordEventBus;
import cn.fenvonix.westore.queue.module.queue.QueueActionMode;
import cn.fenvonix.westore.queue.module.queue.QueuePrintManager;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.module.queue.dialog.ActionDialog;
import cn.fenvonix.westore.queue.module.queue.dialog.ConfirmDialog;
import cn.fenvonix.westore.queue.module.queue.dialog.NumberPromptDialog;
import cn.fenvonix.westore.queue.module.queue.dialog.StatusMenuPopup;
import cn.fenvonix.westore.queue.module.queue.mode.ActionModeFactory;
import cn.fenvonix.westore.queue.module.queue.mode.TimedActionMode;
import cn.fenvonix.westore.queue.util.MonitorUtil;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.widget.FindDialog;
import cn.fenvonix.westore.queue.widget.PlayMenuPopup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyredex.retail.statusview.StatusView;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.loading.LoadingHelper;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.cyredex.retail.westore.base.widget.dialog.LoadingDialog;
import com.cyredex.retail.westore.base.widget.dialog.TipsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog helpers cast mContext to AppCompatActivity or FragmentActivity, so the fragment has
 * to be hosted by such an activity. Most methods also expect initView and initData to have run,
 * because they dereference views and view models without null checks.
 */
public class QueueHomeFragment extends BaseQueueFragment {

	/**
	 * Hook consulted by every PatchProxy.proxy guard below: when a redirect is installed and
	 * reports the call as supported, the guarded method returns before running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private FrameLayout leftLayout;
	private QueueGroupListView groupListView;
	private QueueRecordListView recordListView;
	private QueueTakeNumberView takeNumberView;
	private ImageView keyboardIcon;
	private TextView toastText;
	private BottomSheetBehavior<View> bottomSheetBehavior;
	private LinearLayout sheetTopLayout;
	private View sheetMask;
	private LoadingDialog promptDialog;
	private NumberPromptDialog numberPromptDialog;
	private ConfirmDialog confirmDialog;
	private TitleBar titleBar;
	private TitleBarHomeMenuView titleBarHomeMenuView;
	private BarTitleView barTitleView;
	private FindDialog findDialog;

	/**
	 * Built by changePoolSuccess from the number-pool type. It can be null, and the take-number
	 * path checks for that before use.
	 */
	private QueueActionMode actionMode;
	private QueueMainActivity mainActivity;
	private ActionDialog actionDialog;

	private QueueListViewModel queueViewModel;
	private QueueRecordViewModel queueRecordViewModel;
	private QueueResetViewModel resetNumberViewModel;

	private StatusView emptyView;

	private int mode = -1;/*页面展示模式  -1列表展示   100001搜索结果*/

	private boolean networkConnected = false;//网络是否可用
	private boolean printAvailable = false;//打印机是否可用
	private boolean speakerAvailable = false;//播报喇叭是否可用
	/**
	 * Index 0, the shoppe name, is the default title text. The other two entries are only built
	 * here.
	 */
	private String[] menuTitles;
	/**
	 * Running count of numbers taken, used against the daily limit. When the limit check is on,
	 * the server count replaces it before each take; record actions also nudge it up or down.
	 */
	private int takenCount = 0;
	/**
	 * Record and integer argument from the last list-item action. Dialog confirmations read them
	 * later through handleRecordAction, so they must be set before any record dialog is shown.
	 */
	private QueueRecordEntity selectedRecord;
	private int actionArg;
	private String searchKeyword;
	/**
	 * 1 when a single table is taken and 5 for the multi-table button. The take-number observer
	 * reads it to decide when to dismiss loading and when to toast.
	 */
	private int takeNumberType;
	/**
	 * Guards showNumberDialog against opening twice. Set when the dialog opens and cleared on
	 * enter, on cancel and in onDestroyView.
	 */
	private boolean promptShowing = false;
	/**
	 * Latest group list, handed to QueuePrintManager with every print job.
	 */
	private List<QueueEntity> queueEntities;

	@Override
	public int getContent() {
		return R.layout.fragment_queue_home;
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2390, new
			Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Must be assigned first, because the menu titles and every view lookup below use it.
		mContext = getActivity();
		menuTitles = new String[]{
			QueueApplication.getInstance().getShoppeName(),
			mContext.getString(R.string.statistics),
			mContext.getString(R.string.set_up)
		};

		// May be null; every later use of mainActivity checks it.
		mainActivity = getQueueMainActivity();

		super.initView();
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBarHomeMenuView = new TitleBarHomeMenuView(mContext);
		barTitleView = new BarTitleView(mContext);
		titleBar.addItemView(barTitleView);
		titleBar.addItemView(titleBarHomeMenuView);
		setTitleText(getString(R.string.menu), menuTitles[0]);
		leftLayout = (FrameLayout) findViewById(R.id.fl_left);
		groupListView = (QueueGroupListView) findViewById(R.id.list_left);
		recordListView = (QueueRecordListView) findViewById(R.id.list_queue_record);
		keyboardIcon = (ImageView) findViewById(R.id.iv_button);
		keyboardIcon.setVisibility(View.VISIBLE);
		toastText = (TextView) findViewById(R.id.tv_toast);
		toastText.setVisibility(View.GONE);

		// In landscape the take-number panel is part of the main layout and the groups scroll
		// vertically. In portrait the groups scroll horizontally and the panel lives in a bottom
		// sheet.
		LinearLayoutManager layoutManager;
		if (mainActivity != null && mainActivity.isHorizontalScreen()) {
			//横屏
			takeNumberView = (QueueTakeNumberView) findViewById(R.id.qv_right);
			layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		} else {
			//竖屏
			layoutManager = new QueueGroupListView.CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
			FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.fr_bottomSheet);
			// If the portrait layout has no bottom sheet, takeNumberView and bottomSheetBehavior
			// stay null. The listener wiring and the show/hide helpers check for that.
			if (bottomSheet != null) {
				sheetTopLayout = (LinearLayout) bottomSheet.findViewById(R.id.ll_top);
				sheetMask = bottomSheet.findViewById(R.id.view);
				takeNumberView = (QueueTakeNumberView) bottomSheet.findViewById(R.id.qv_right);
				bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
				//底部状态为开启键盘状态图标
				keyboardIcon.setImageResource(R.drawable.keyboard_open1);
				//需要设置其高度等于显示出高度
				showTakeNumberView();
				// sheetCallback is set by a field initializer, which runs when the fragment is
				// constructed, so it is already non-null here.
				bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
			}
		}
		groupListView.setLayoutManager(layoutManager);

		//取号记录列表
		initRefreshAndLoadMore(recordListView.getRefreshLayout(), recordListView.getRecyclerView(), "没有更多数据～");
		setNoMoreData(true);
		setEnableRefresh(false);
	}

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2395, new
			Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.initData();
		setSupportEventBus(true);

		// Starting device flags. MonitorUtil events in onReceiveEvent keep them current
		// afterwards.
		networkConnected = QueueApplication.getInstance().isNetwork();
		printAvailable = QueueApplication.getInstance().isPrint();
		speakerAvailable = QueueApplication.getInstance().isSpeaker();
		if (mainActivity != null) {
			mainActivity.setupDeviceStatus(speakerAvailable, printAvailable, networkConnected);
		}

		// The empty view stays up until the first record list arrives and observeQueueRecords
		// replaces or keeps it.
		emptyView = recordListView.showEmptyView(getString(R.string.queue_not_queue_info));

		// Order matters: observeQueueList and observeQueueRecords create the two view models,
		// observeTakeNumberResult needs queueRecordViewModel, and changePoolSuccess passes both
		// into the action mode.
		observeResetNumber();
		observeQueueList();
		observeQueueRecords();
		observeTakeNumberResult();
		changePoolSuccess();
	}

	/**
	 * 注册事件监听
	 */
	@Override
	public void initListener() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2401, new
			Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.initListener();
		titleBar.setOnBarItemClickListener(position -> {
			if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2432, new
				Class[]{int.class}, Void.TYPE).isSupported) {
				return;
			}
			// Position 0 is the left item. In search mode it restores list mode the same way
			// onBackPressed does; otherwise it closes the host activity.
			if (position == 0) {
				if (isSearchMode()) {
					//搜索模式
					//还原搜索模式
					resetMode();
					//还原标题
					setTitleText(getString(R.string.menu), menuTitles[0]);
					//还原下拉菜单
					titleBarHomeMenuView.setVisibility(View.VISIBLE);
					//还原取号布局
					takeNumberView.setVisibility(View.VISIBLE);
					//还原排队分组布局
					groupListView.setVisibility(View.VISIBLE);
					//刷新填写取号组件状态
					refreshNetworkStatus();
					//显示取号布局底部sheet
					showTakeNumberView();
					//刷新列表
					onRefresh();
				} else {
					if (null != mainActivity) mainActivity.finish();
				}
			}
		});

		if (null != sheetTopLayout) {
			sheetTopLayout.setOnClickListener(v -> {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2431, new Class[]{View.class}, Void.TYPE)
					.isSupported) {
					return;
				}
				// Tapping the sheet's top strip toggles between expanded and collapsed. The 56dp
				// peek set in showTakeNumberView keeps that strip visible when collapsed.
				if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				} else {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
			});
		}


		groupListView.setOnItemClickListener((s, v, p, l) -> {
			if (PatchProxy.proxy(new Object[]{s, v, p, l}, this, changeQuickRedirect, false, 2430, new Class[]{QueueEntity.class, View.class, int.class, long.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			// Refreshes the group snapshot so later print jobs carry the current groups.
			queueEntities = groupListView.getListData();
			//更新选中的排队组code
			queueViewModel.setCurrentSelectQueueCode(s.getQueueCode());
			// The record view model copies code and status from the group view model, so the
			// records loaded next belong to the tapped group.
			queueRecordViewModel.setCurrentSelectQueueCode(queueViewModel.getCurrentSelectQueueCode());
			queueRecordViewModel.setCurrentSelectStatus(queueViewModel.getCurrentSelectStatus());
			//update data
			if (null != queueRecordViewModel) queueRecordViewModel.loadData();
		});

		recordListView.setItemActionCallback((QueueRecordListView.ItemActionCallback<QueueRecordEntity>) (action, queueRecord, arg) -> {
			if (PatchProxy.proxy(new Object[]{action, queueRecord, arg}, this, changeQuickRedirect, false, 2429, new Class[]{int.class, QueueRecordEntity.class, Object.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			selectedRecord = queueRecord;
			// arg must be an Integer. A null or any other type would fail on this cast before the
			// switch runs.
			actionArg = (int) arg;
			switch (action) {
				// Call (101) and edit-people (108) run directly. Pass (104), dine (102) and
				// history-dine (109) wait for the number dialog, and revoke (105) and delete (106)
				// wait for the confirm dialog; those dialogs call handleRecordAction with the same
				// code.
				case 101:
					//呼叫
					handleRecordAction(action);
					break;
				case 104:
					//过号操作
					showNumberDialog("过号", queueRecord.getQueuingNumber(), action);
					break;
				case 105:
					//撤销历史记录对话框
					showConfirmDialog("是否撤销当前历史记录?", "", getString(R.string.time_picker_ok), action);
					break;
				case 106:
					//删除排队号码
					showConfirmDialog("是否删除当前排队号码?", "", getString(R.string.time_picker_ok), action);
					break;
				case 100:
					//状态对话框
					showStatusDialog(selectedRecord.getStatus(), selectedRecord.isKeepNumber());
					break;
				case 107:
					//历史记录 详情对话框
					String channel = "";
					int src = queueRecord.getChannel();
					// Channel 1 gets the offline label and 2 the mini-program label. Any other
					// value leaves the detail row empty.
					if (src == 1) {
						channel = "线下";
					} else if (src == 2) {
						channel = "小程序";
					}

					String phone = queueRecord.getCustomerPhone();
					// Only phones longer than 4 characters are kept, and only channel 2 is masked.
					// For example, 12345678901 becomes 123****8901. A 5-character number 12345
					// becomes 123****2345, because the kept head and tail overlap.
					if (!TextUtils.isEmpty(phone) && phone.length() > 4) {
						//phone desens
						//只有小程序渠道才需要对号码脱敏
						if (src == 2) {
							phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
						}
					} else {
						phone = "";
					}

					//new client
					String newClient = queueRecord.isNewCustomer() ? "门店新客" : "";

					//已保留排号 显示
					String keepNumber = queueRecord.isKeepNumber() ? "已保留排号" : "";
					showDetailDialog(channel, phone, newClient, keepNumber);

					break;
				// 102 and 109 show the same dialog wording but reach different handleRecordAction
				// cases: current dining versus dining from history.
				case 102:
					showNumberDialog("就餐", queueRecord.getQueuingNumber(), action);
					break;
				case 109:
					showNumberDialog("就餐", queueRecord.getQueuingNumber(), action);
					break;
				case 108:
					//修改人数
					handleRecordAction(action);
					break;
				default:
					break;

			}
		});

		if (null != takeNumberView) {
			//取号操作
			takeNumberView.setOnButtonActionListener((v, a) -> {
				if (PatchProxy.proxy(new Object[]{v, a}, this, changeQuickRedirect, false, 2428, new Class[]{View.class, int.class}, Void.TYPE)
					.isSupported) {
					return;
				}
				switch (a) {
					case 10009://重置号码
						//重置号码对话框
						showConfirmDialog(
							getString(R.string.queue_reset_number),
							getString(R.string.queue_reset_number_confirm_tip),
							getString(R.string.clear),
							10009);
						break;
					case 10010://取一桌
						handleRecordAction(a);
						break;
					case 10011://取多桌
						handleRecordAction(a);
						break;
					case 10012://排队信息
						handleRecordAction(a);
						break;
					default:
						break;
				}
			});
		}

		//title bar menu click listener
		titleBarHomeMenuView.setOnItemClickListener((v, position) -> {
			if (PatchProxy.proxy(new Object[]{v, position}, this, changeQuickRedirect, false, 2426, new Class[]{View.class, int.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			// Position 0 opens the find dialog instead of a real menu, position 1 shows the play
			// popup, and position 2 shows the status popup built with the current printer and
			// speaker flags.
			switch (position) {
				case 1:
					// Popups are pulled left and up by negative offsets. The play menu uses
					// dp_120/dp_10 in landscape and dp_110/dp_30 in portrait, while the status
					// menu below uses dp_110/dp_30 in both orientations.
					int xOffset = -(QueueApplication.getInstance().isHorizontalScreen() ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp_120) : mContext.getResources().getDimensionPixelOffset(R.dimen.dp_110));
					int yOffset = -(QueueApplication.getInstance().isHorizontalScreen() ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10) : mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30));
					new PlayMenuPopup(getContext())
						.showAsDropDown(v, xOffset, yOffset);
					break;
				case 0:
					//查找菜单不是一个真实的菜单显示,需要弹出查找对话框
					showFindDialog();
					break;
				case 2:
					StatusMenuPopup statusMenuPopup = new StatusMenuPopup(getContext(), printAvailable, speakerAvailable);
					statusMenuPopup.setOnItemClickListener((view, index) -> {
						if (PatchProxy.proxy(new Object[]{view, index}, this, changeQuickRedirect, false, 2427, new Class[]{View.class, int.class}, Void.TYPE)
							.isSupported) {
							return;
						}
						// The status menu only navigates inside the host activity, so without it
						// the tap is ignored.
						if (mainActivity == null) return;
						switch (index) {
							case 0:
								mainActivity.selectStatistics();
								break;
							case 1://选择设置tab
								mainActivity.selectSetUp(0);
								break;
							case 2:
								mainActivity.navigateToSetUp(2);
								break;
							case 3:
								mainActivity.navigateToSetUp(1);
								break;
							default:
								break;
						}
					});
					int statusMenuX = -(QueueApplication.getInstance().isHorizontalScreen() ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp_110) : mContext.getResources().getDimensionPixelOffset(R.dimen.dp_110));
					int statusMenuY = -(QueueApplication.getInstance().isHorizontalScreen() ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30) : mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30));
					statusMenuPopup.show(v, statusMenuX, statusMenuY);
					break;
				default:
					break;
			}
		});
	}

	private void observeTakeNumberResult() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2399, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Fires once per completed take-number request. In a timed multi-take the action mode
		// repeats requests, and getTimes counts down the ones still to go.
		queueRecordViewModel.getTakeNumberDataForOnline().observe(this, result -> {
			if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2434, new Class[]{QueueRecordBean.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			// Loading is closed right away for a single take, but for multi-takes only once the
			// countdown reaches 0, so the spinner covers the whole batch. It is closed before the
			// null check so a null result still clears it.
			if (actionMode instanceof TimedActionMode) {
				if (takeNumberType == 1) {
					//如果是取一桌关闭
					LoadingHelper.dismiss();
				} else {
					//循环次数小于等于 0 关闭菊花
					int times = ((TimedActionMode) actionMode).getTimes();
					if (times <= 0) {
						LoadingHelper.dismiss();
					}
				}
			}
			if (result == null) return;

			// A failed result shows the server message and stops before refreshing or printing.
			if (!result.isSuccessful() && null != mContext) {
				TipsToast.getInstance().show(mContext, result.getMessage());
				return;
			}
			queueViewModel.refreshQueue();
			if (takeNumberType == 1) {
				//如果是取一桌提示
				TipsToast.getInstance().show(mContext, getString(R.string.queue_success));
			} else {
				// With a plain action mode times is 0, so every success toasts. With a timed mode
				// only the last request toasts. For example, a 5-table batch toasts once, when
				// getTimes returns 0.
				int times = actionMode instanceof TimedActionMode ? ((TimedActionMode) actionMode).getTimes() : 0;//如果是循环取号，到最后一次才提示
				if (times <= 0 && mContext != null) {
					TipsToast.getInstance().show(mContext, getString(R.string.queue_success));
				}
			}
			//create PrintData
			QueuePrintManager.getInstance().setQueueEntities(queueEntities);
			QueuePrintManager.getInstance().setManual(false);
			QueuePrintManager.getInstance().addPrintData(result.getData());
			if (!QueuePrintManager.getInstance().isPrinting()) {
				QueuePrintManager.getInstance().print(mContext);
			}
		});
	}

	/**
	 * 刷新网络状态
	 */
	private void refreshNetworkStatus() {
		// Updates the title and network banner from networkConnected and pushes all three device
		// flags to the host activity.
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2417, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		networkToast(networkConnected, getString(R.string.no_network_title));
		if (mainActivity != null) {
			mainActivity.setupDeviceStatus(speakerAvailable, printAvailable, networkConnected);
		}
	}


	public void changePoolSuccess() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2396, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Refreshes queues and rebuilds actionMode for the current pool type. Callers must have
		// created both view models first.
		queueViewModel.refreshQueue();
		actionMode = ActionModeFactory.getInstance()
			.getQueueActionMode(QueueApplication.getInstance().getNumPoolType(),
				mContext, queueViewModel, queueRecordViewModel, recordListView);
	}

	/**
	 * Hides both the banner text and the setup link. Used when the network comes back and when an
	 * audio download ends.
	 */
	public void hideToast() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2406, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		toastText.setVisibility(View.GONE);
		findViewById(R.id.tv_setup).setVisibility(View.GONE);
	}

	public void showFindDialog() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2412, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Input is capped at 11 characters, and the entered keyword is stored before validation,
		// so an empty entry also clears searchKeyword.
		findDialog = new FindDialog()
			.setTitle(getString(R.string.queue_queue_find))
			.setInputHint(getString(R.string.queue_input_queue_number_or_phone))
			.setBottomName(getString(R.string.queue_find_now))
			.setInputMaxLength(11)
			.setIsHeadRemoveZero(false)
			.setOnEnterListener(s -> {
				if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2423, new Class[]{String.class}, Void.TYPE)
					.isSupported) {
					return;
				}
				searchKeyword = s;
				if (TextUtils.isEmpty(s)) {
					//无输入
					IconToast.makeText(mContext, getString(R.string.queue_input_find_content)).show();
				} else {
					// Mode switches before the search runs, so observeQueueRecords treats the
					// result as a search result.
					enterSearchMode();
					//执行搜索
					handleRecordAction(100001);
				}
			});
		findDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "input");
	}

	/**
	 * 无网络提示
	 */
	public void showNoNetToast() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2404, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Runs only while attached, because the colour and drawable lookups need a context.
		if (mContext == null) return;
		toastText.setText("当前网络不给力，请检查网络设置");

		toastText.setVisibility(View.VISIBLE);
		toastText.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF8812));
		toastText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFF4E8));

		// setCompoundDrawables draws the drawable at its own bounds, so they are set here: 18dp in
		// portrait and 14dp in landscape, with padding of 12dp and 10dp. A missing drawable leaves
		// the banner without an icon.
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_help);
		if (drawable != null) {
			int imageSize = DensityUtils.dp2px(18);
			if (mainActivity != null && mainActivity.isHorizontalScreen()) {
				imageSize = DensityUtils.dp2px(14);
			}
			drawable.setBounds(0, 0, imageSize, imageSize);
		}
		int paddingSize = DensityUtils.dp2px(12);
		if (mainActivity != null && mainActivity.isHorizontalScreen()) {
			paddingSize = DensityUtils.dp2px(10);
		}
		toastText.setCompoundDrawablePadding(paddingSize);
		toastText.setCompoundDrawables(drawable, null, null, null);

		// The setup link opens the system Wi‑Fi settings screen.
		findViewById(R.id.tv_setup).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_setup).setOnClickListener(v -> {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2425, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		});
	}

	public void networkToast(boolean connected, String message) {
		if (PatchProxy.proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 2416, new Class[]{boolean.class, String.class}, Void.TYPE)
			.isSupported) {
			return;
		}
		// In search mode the back/search title is kept and the banner is left as it is. Otherwise
		// the default title is restored and the banner follows the connected flag.
		if (isSearchMode()) {
			//搜索模式下保持搜索界面的标题栏内容
			setTitleText(getString(R.string.back), getString(R.string.queue_search));
		} else {
			if (connected) {
				//网络正常
				setTitleText(getString(R.string.menu), menuTitles[0]);
				hideToast();
			} else {
				//无网络，显示提示
				setTitleText(getString(R.string.menu), menuTitles[0]);
				showNoNetToast();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// An installed patch supplies the return value here instead of only skipping the body.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2421, new Class[]{}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		// Returns true to consume back while search results are shown, after restoring list mode
		// and clearing the keyword. Returns false to let the host handle back in list mode.
		if (isSearchMode()) {
			//点击返回，从搜索模式还原
			//还原搜索模式
			resetMode();
			//清空搜索内容
			searchKeyword = "";
			//还原标题
			setTitleText(getString(R.string.menu), menuTitles[0]);
			//还原下拉菜单
			titleBarHomeMenuView.setVisibility(View.VISIBLE);
			//还原取号布局
			takeNumberView.setVisibility(View.VISIBLE);
			//还原排队分组布局
			groupListView.setVisibility(View.VISIBLE);
			refreshNetworkStatus();
			//显示取号布局底部sheet
			showTakeNumberView();
			//刷新列表
			onRefresh();
			return true;
		}
		return false;
	}

	public void showTakeNumberView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2392, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Expanding with a 56dp peek and hideable off means a user can collapse the sheet to its
		// top strip but never swipe it fully away.
		if (bottomSheetBehavior != null) {
			bottomSheetBehavior.setPeekHeight(DensityUtils.dp2px(56));
			bottomSheetBehavior.setHideable(false);
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}

	private void observeQueueList() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2400, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Scoped to this fragment, so the instance survives configuration changes and is shared
		// with any other lookup through this fragment.
		queueViewModel = new ViewModelProvider(this).get(QueueListViewModel.class);
		queueViewModel.getData().observe(this, entityBaseEntity -> {
			if (PatchProxy.proxy(new Object[]{entityBaseEntity}, this, changeQuickRedirect, false, 2433,
				new Class[]{QueueListBean.class}, Void.TYPE).isSupported) {
				return;
			}
			// A null or empty group list clears both lists and shows the empty view, and records
			// are not loaded.
			if (entityBaseEntity == null || entityBaseEntity.getData() == null || entityBaseEntity.getData().size() == 0) {
				groupListView.setupData(new ArrayList<>());
				recordListView.showEmptyView(mContext.getString(R.string.queue_not_queue_info));
				recordListView.setupData(new ArrayList<>());
				return;
			}
			queueEntities = entityBaseEntity.getData();
			QueueApplication.getInstance().setQueueEntities(queueEntities);
			// With no group chosen yet, the first group flagged selected by the server becomes
			// current. Otherwise the stored choice is reapplied to the fresh list, so a refresh
			// keeps the user's group.
			if (TextUtils.isEmpty(queueViewModel.getCurrentSelectQueueCode())) {
				for (QueueEntity queueEntity : queueEntities) {
					if (queueEntity.isSelected()) {
						queueViewModel.setCurrentSelectQueueCode(queueEntity.getQueueCode());
						queueRecordViewModel.setCurrentSelectQueueCode(queueViewModel.getCurrentSelectQueueCode());
						queueRecordViewModel.setCurrentSelectStatus(queueViewModel.getCurrentSelectStatus());
						break;
					}
				}
			} else {
				for (QueueEntity queueEntity : queueEntities) {
					queueEntity.setSelected(TextUtils.equals(queueEntity.getQueueCode(), queueViewModel.getCurrentSelectQueueCode()) ? 1 : 0);
				}
			}
			groupListView.setupData(queueEntities);
			//排队记录
			if (null != queueRecordViewModel) queueRecordViewModel.loadData();
		});
	}

	private void observeQueueRecords() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2398, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		queueRecordViewModel = new ViewModelProvider(this).get(QueueRecordViewModel.class);
		queueRecordViewModel.getData()
			.observe(this, queueRecordListBean -> {
				if (PatchProxy.proxy(new Object[]{queueRecordListBean}, this, changeQuickRedirect, false, 2435, new Class[]{QueueRecordListBean.class}, Void.TYPE)
					.isSupported) {
					return;
				}
				// A null record list leaves everything as it is, including the loading dialog.
				if (null == queueRecordListBean) return;
				// As with take-number results, a timed batch keeps the loading dialog until its
				// countdown reaches 0.
				if (actionMode instanceof TimedActionMode) {
					int times = ((TimedActionMode) actionMode).getTimes();
					if (times <= 0) {
						dismissLoadingDialog();
					}
				} else {
					dismissLoadingDialog();
				}
				//关闭刷新动画
				finishRefresh(true);
				setNoMoreData(true);
				//根据是否处于搜索模式来决定用哪种样式来展示我们的数据
				if (isSearchMode()) {
					//搜索结果处理
					if (queueRecordListBean.getData() == null || queueRecordListBean.getData().size() == 0) {
						// If the take-number panel is already hidden, results were on screen and a
						// repeat search, for example after a record event, found nothing, so the
						// screen returns to list mode. Otherwise it is a fresh search with no
						// hits: a not-found toast is shown and only the mode is reset, so the list
						// stays as it was.
						if (takeNumberView.getVisibility() == View.GONE) {
							//还原为列表展示
							resetMode();
							setTitleText(getString(R.string.menu), menuTitles[0]);
							titleBarHomeMenuView.setVisibility(View.VISIBLE);
							takeNumberView.setVisibility(View.VISIBLE);
							groupListView.setVisibility(View.VISIBLE);
							onRefresh();
						} else {
							IconToast.makeText(mContext, getString(R.string.queue_not_find_content)).show();
							resetMode();
						}
						return;
					}
					dismissFindDialog();
					setEnableRefresh(false);
					//清空空数据视图
					recordListView.dismissStatusView();
					//展示搜索结果
					setTitleText(getString(R.string.back), getString(R.string.queue_search));
					titleBarHomeMenuView.setVisibility(View.GONE);
					takeNumberView.setVisibility(View.GONE);
					groupListView.setVisibility(View.GONE);
					// Queue number 0 turns off numbering for search results.
					recordListView.setQueueNum(0);//不显示序号
					recordListView.setupData(queueRecordListBean.getData());
					// Collapses the portrait sheet to zero height so the results fill the screen.
					hideTakeNumberView();
				} else {
					//普通排队记录
					setEnableRefresh(false);
					//显示空数据视图

					if (queueRecordListBean.getData() == null || queueRecordListBean.getData().size() == 0) {
						recordListView.showEmptyView(getString(R.string.queue_not_queue_info));
					} else {
						//移除空数据视图
						recordListView.dismissStatusView();
					}
					// Reads the stored priority count, 0 when unset, and passes it to the list
					// before the data.
					int priorityNum = QueueApplication.getInstance().getSPUtils().getValue("queue_priority_num", 0);
					recordListView.setQueueNum(priorityNum);
					recordListView.setupData(queueRecordListBean.getData());
				}
			});
	}

	/**
	 * mode is -1 for the list and 100001 for search results. 100001 is also the action code
	 * handleRecordAction uses to run a search.
	 */
	private boolean isSearchMode() {
		return mode == 100001;
	}

	private void resetMode() {
		mode = -1;
	}

	private void enterSearchMode() {
		mode = 100001;
	}

	private void observeResetNumber() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2397, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		resetNumberViewModel = new ViewModelProvider(this).get(QueueResetViewModel.class);
		resetNumberViewModel.getData().observe(this, entity -> {
			if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2436, new Class[]{BaseEntity.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			// The outcome is applied 1.5 seconds after it arrives, so the loading dialog shown for
			// the reset stays visible at least that long.
			groupListView.postDelayed(() -> {
				if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2437, new Class[]{BaseEntity.class}, Void.TYPE)
					.isSupported) {
					return;
				}
				if (!entity.isSuccessful()) {
					dismissLoadingDialog();
					TipsToast.getInstance().show(mContext, entity.getMessage());
					return;
				}
				// A successful reset zeroes the local taken count, drops pending print data and
				// reloads the groups.
				takenCount = 0;
				dismissLoadingDialog();
				QueuePrintManager.getInstance().clear();
				queueViewModel.refreshQueue();
				IconToast.makeText(getContext(), getString(R.string.queue_clear_tip2)).show();
				Log.e("TAG", "onButtonAction: .");
			}, 1500);
		});
	}

	@Override
	public void onRefresh() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2393, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onRefresh();
		// Pull-to-refresh reloads the groups, and the group observer then reloads the records.
		queueViewModel.refreshQueue();
	}

	@Override
	public void onLoadMore() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2394, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onLoadMore();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2403, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		if (mainActivity != null) {
			mainActivity.selectedMenuItemStatus(0);
		}
		// While search results are shown, resuming leaves them alone. Otherwise device status is
		// redrawn, local queues refresh and queue data is requested for the current store and
		// shoppe codes.
		if (!isSearchMode()) {
			refreshNetworkStatus();
			queueViewModel.refreshQueue();
			queueViewModel.httpData(QueueApplication.getInstance().getStoreCode(),
				QueueApplication.getInstance().getShoppeCode());

			if (takeNumberView != null) {
				takeNumberView.setupTakeNumberAgainButton();
			}
		}
	}

	/**
	 * 弹出我们下载音频功能中，需要的下载进度
	 */
	private void showDownloadProgress(int progress) {
		if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 2405, new Class[]{int.class}, Void.TYPE)
			.isSupported) {
			return;
		}
		// Shares the banner with the network warning but hides the setup link. For example,
		// progress 45 shows the download text followed by 45%.
		if (mContext == null) return;
		findViewById(R.id.tv_setup).setVisibility(View.GONE);

		toastText.setText("音频文件下载中…" + progress + "%");
		toastText.setVisibility(View.VISIBLE);
		toastText.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF2332));
		toastText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFD3D6));

		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_music);
		if (drawable != null) {
			int imageSize = DensityUtils.dp2px(18);
			if (mainActivity != null && mainActivity.isHorizontalScreen()) {
				imageSize = DensityUtils.dp2px(14);
			}
			drawable.setBounds(0, 0, imageSize, imageSize);
		}
		int paddingSize = DensityUtils.dp2px(12);
		if (mainActivity != null && mainActivity.isHorizontalScreen()) {
			paddingSize = DensityUtils.dp2px(10);
		}
		toastText.setCompoundDrawablePadding(paddingSize);
		toastText.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2418, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		// Closes any tip toast so it does not stay over the next screen.
		if (mainActivity != null) {
			TipsToast.getInstance().dismiss();
		}
	}

	@Override
	public void onReceiveEvent(Object event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2415, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onReceiveEvent(event);
		// Events that arrive after detach are ignored, except for the base class handling above.
		if (mContext == null) return;
		if (event instanceof MonitorUtil.MonitorMessage) {
			MonitorUtil.MonitorMessage message = (MonitorUtil.MonitorMessage) event;
			int type = message.getEventType();
			// Monitor extras are expected to be Booleans; any other type fails this cast.
			boolean status = (boolean) message.getExtra();
			switch (type) {
				case 101:
					//网络状态变化
					networkConnected = status;
					break;
				case 103:
					//打印机状态变化
					printAvailable = status;
					break;
				case 102:
					//喇叭状态变化
					speakerAvailable = status;
					break;
				default:
					break;
			}
			// Status flags are stored even in search mode, but the title and banner redraw only
			// outside it, so the search title is kept.
			if (!isSearchMode()) {
				refreshNetworkStatus();
			}
		} else if (event instanceof QueueRecordEventBus) {
			//通知记录
			if (isSearchMode()) {
				//search模式下不能刷新列表
				queueRecordViewModel.searchQueueRecordList(searchKeyword, QueueStatusConstants.ALL_STATUS);
				return;
			}
			QueueRecordEntity record = ((QueueRecordEventBus) event).getExtra();
			if (getActivity() == null) return;
			//需要刷新列表
			queueViewModel.refreshQueue();
			// Records pushed by the bus are printed automatically like local takes. Channel 1 also
			// gets a success toast, but only while this fragment is visible.
			if (record != null) {
				QueuePrintManager.getInstance().setManual(false);
				QueuePrintManager.getInstance().setQueueEntities(queueEntities);
				QueuePrintManager.getInstance().addPrintData(record);
				if (!QueuePrintManager.getInstance().isPrinting()) {
					QueuePrintManager.getInstance().print(mContext);
				}
				if (record.getChannel() == 1) {
					//线下取号提示
					if (isVisible() && mainActivity != null) {
						TipsToast.getInstance().show(mainActivity, getString(R.string.queue_success));
					}
				}
			}
		} else if (event instanceof QueueListEventBus) {
			//通知队列
			QueueListBean data = ((QueueListEventBus) event).getExtra();
			// An empty or missing queue list wipes the local queues; any other list is inserted.
			// data itself must be non-null.
			if (data.getData() == null || data.getData().size() <= 0) {
				queueViewModel.deleteAll();
			} else {
				queueViewModel.insertQueue(data.getData());
			}
		} else if (event instanceof DownloadAudioManager.DownloadMessage) {
			//下载结果
			DownloadAudioManager.DownloadBean bean = ((DownloadAudioManager.DownloadMessage) event).getExtra();
			// While downloading, the banner shows progress; any other state hides it.
			boolean downloading = bean.isDownLoad();
			int percent = bean.getProgress();
			if (downloading) {
				showDownloadProgress(percent);
			} else {
				hideToast();
			}
		} else if (event instanceof QueueLimitEventBus) {
			if (isVisible()) {
				showLimitDialog("取号上限提醒", "取号数量已达上限(" + QueueSettings.loadMaxCallNum() + ")桌，如需修改请前往【设置-取号设置】");
			}
		} else if (event instanceof QueueNoPermissionEventBus) {
			TipsToast.getInstance().show(mainActivity, "存储权限被拒绝");
		}
	}

	private void showLimitDialog(String title, String content) {
		if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 2408, new Class[]{String.class, String.class}, Void.TYPE)
			.isSupported) {
			return;
		}
		// Limit and confirm prompts share one dialog. If it is already open, a new request is
		// dropped rather than replacing the open one.
		if (promptDialog == null) {
			promptDialog = new LoadingDialog();
		}
		if (!promptDialog.isShowing()) {
			promptDialog.setTitle(title)
				.setContent(content)
				.setTitleBold(true)
				.setHideCancel(true)
				.setEnter("知道了")
				.setListener(new LoadingDialog.PromptDialogListener() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onEnter() {
						if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2440, new Class[]{}, Void.TYPE)
							.isSupported) {
							return;
						}
						promptDialog.dismiss();
					}

					@Override
					public void onCancel() {

					}
				}).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
		}
	}

	/**
	 * Central dispatcher for action codes from buttons, list items and dialogs. Record actions use
	 * selectedRecord and actionArg set earlier, and actionMode must be non-null for every record
	 * case below.
	 */
	private void handleRecordAction(int action) {
		if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 2414, new Class[]{int.class}, Void.TYPE)
			.isSupported) {
			return;
		}
		switch (action) {
			case 10009://重置号码
				//判断是否有排队记录
				queueRecordViewModel.hasQueuingRecord(object -> {
					if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2422, new Class[]{Object.class}, Void.TYPE)
						.isSupported) {
						return;
					}
					Boolean hasRecords = (Boolean) object;
					if (hasRecords) {
						if (null != mContext)
							IconToast.makeText(getContext(), getString(R.string.queue_not_reset_number_tip)).show();
					} else {
						showLoadingDialog(getString(R.string.queue_clear_tip1));
						//request
						resetNumberViewModel.httpResetNumber(
							QueueApplication.getInstance().getStoreCode(),
							QueueApplication.getInstance().getShoppeCode()
						);
					}
				});
				break;
			case 10010://取一桌
			case 10011://取多桌
				//取号 通知服务端取号
				if (actionMode == null) {
					IconToast.makeText(mContext, "未配置正确的号池模式").show();
					return;
				}
				//取号数量
				takeNumberType = action == 10011 ? 5 : 1;
				//检查取号数量
				if (QueueSettings.loadIsMaxCallNum() && QueueSettings.loadQueueLimitChannel() != 2) {
					//启用了上限设置才需要检查数量
					//1、获取当天总取号数量 2、判断占用总桌是否达到上限
					TakeNumberRequest takeNumberRequest = new TakeNumberRequest();
					takeNumberRequest.setCallback(new RequestCallback<TakeNumberRequest, Integer>() {

						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onResponse(TakeNumberRequest request, ResponseResult<Integer> response) {
							if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2443, new Class[]{TakeNumberRequest.class, ResponseResult.class}, Void.TYPE)
								.isSupported) {
								return;
							}
							// The server's count replaces the local one. For example, with a
							// maximum of 20 and 18 taken, a multi-take gives rest 2, takes min(2,
							// 5) = 2 tables and leaves takenCount at 20. With 20 already taken,
							// rest is 0 and the limit dialog appears instead.
							takenCount = response.getValue();
							int rest = QueueSettings.loadMaxCallNum() - takenCount;
							//取号达上限，不允许再取号，完成提醒弹窗,给提示。
							if (rest <= 0) {
								showLimitDialog("取号上限提醒", "取号数量已达上限(" + QueueSettings.loadMaxCallNum() + ")桌，如需修改请前往【设置-取号设置】");
							} else {
								//取号
								int times = Math.min(rest, takeNumberType);
								takenCount += times;
								if (times > 0) {
									actionMode.onActionTakeNumber(takeNumberView.getPeopleNum(), times, takeNumberView.getPhone());
								}
							}
							//取号遍之后清空文本框
							takeNumberView.clear();
						}

						@Override
						public void onFailure(TakeNumberRequest request, ErrorException ex) {
						}
					});
					takeNumberRequest.start();
				} else {
					//取号 通知服务端
					takenCount = 0;
					actionMode.onActionTakeNumber(takeNumberView.getPeopleNum(), takeNumberType, takeNumberView.getPhone());
					//取号遍之后清空文本框
					takeNumberView.clear();
				}
				break;
			case 10012://排队信息
				if (mainActivity != null) {
					mainActivity.navigateToWaitInfo();
				}
				break;

			case 102://就餐
				// Dining, passing and not-eating lower the local count, and revoking raises it.
				// The limit path replaces the count from the server before each take anyway.
				takenCount--;
				actionMode.onActionDinner(selectedRecord, actionArg);
				break;

			case 104://过号
				takenCount--;
				actionMode.onActionPass(selectedRecord, actionArg);
				break;
			case 101://呼叫
				actionMode.onActionCall(selectedRecord, actionArg);
				break;
			case 106://删除
				actionMode.onActionDelete(selectedRecord, actionArg);
				break;
			case 105://撤销
				takenCount++;
				actionMode.onActionRevoke(selectedRecord, actionArg);
				break;
			case 108://修改人数
				actionMode.onActionEditPeopleNum(selectedRecord);
				break;
			case 109://历史记录就餐
				actionMode.onActionDinningHistory(selectedRecord, actionArg);
				break;
			case 100001://执行搜索
				queueRecordViewModel.searchQueueRecordList(searchKeyword, QueueStatusConstants.ALL_STATUS);
				break;
			// Reprinting marks the job as manual, unlike the automatic prints after a take, and
			// starts printing only when the manager is idle.
			case 1073://手动打印小票
				QueuePrintManager.getInstance().setManual(true);
				QueuePrintManager.getInstance().addPrintData(selectedRecord);
				QueuePrintManager.getInstance().setQueueEntities(queueEntities);
				if (!QueuePrintManager.getInstance().isPrinting()) {
					QueuePrintManager.getInstance().print(mContext);
				}
				break;
			case 1071:
				takenCount--;
				actionMode.onActionNotEat(selectedRecord, actionArg);
				break;
			case 1072:
				actionMode.onActionKeepNumber(selectedRecord, actionArg);
				break;
			default:
				break;
		}
	}

	private void setTitleText(String leftText, String centerText) {
		if (PatchProxy.proxy(new Object[]{leftText, centerText}, this, changeQuickRedirect, false, 2402, new Class[]{String.class, String.class}, Void.TYPE)
			.isSupported) {
			return;
		}
		// Only a BaseAppActivity host gets a title. In landscape the left text and the centre
		// title are separate. In portrait the centre text moves into the left view, padded 12dp
		// left and 120dp right, and the centre title is cleared.
		if (mContext instanceof BaseAppActivity) {
			if (((BaseAppActivity) mContext).isHorizontalScreen()) {
				//横屏
				titleBar.setLeftText(leftText);
				barTitleView.setTitle(centerText);
			} else {
				titleBar.getLeftTextView().setPadding(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(120), 0);
				titleBar.setLeftText("  " + centerText);
				barTitleView.setTitle("");
			}
		}
	}

	private void showConfirmDialog(String title, String content, String enter, int action) {
		if (PatchProxy.proxy(new Object[]{title, content, enter, action}, this, changeQuickRedirect, false, 2407, new Class[]{String.class, String.class, String.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (promptDialog == null) {
			promptDialog = new LoadingDialog();
		}
		if (!promptDialog.isShowing()) {
			promptDialog
				.setTitle(title)
				.setTitleBold(!TextUtils.isEmpty(content))
				.setContent(content)
				.setEnter(enter)
				.setListener(new LoadingDialog.PromptDialogListener() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onEnter() {
						if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2439, new Class[]{}, Void.TYPE).isSupported) {
							return;
						}
						// Confirming re-enters the dispatcher with the code captured for this
						// dialog; cancelling does nothing.
						handleRecordAction(action);
					}

					@Override
					public void onCancel() {
					}

				}).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
		}
	}

	private void showNumberDialog(String action, String number, int arg) {
		if (PatchProxy.proxy(new Object[]{action, number, arg}, this, changeQuickRedirect, false, 2409, new Class[]{String.class, String.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (mContext == null) return;
		//避免重复弹窗
		if (promptShowing) {
			promptShowing = false;
			return;
		}
		if (numberPromptDialog == null) {
			numberPromptDialog = new NumberPromptDialog();
		}
		if (!numberPromptDialog.isShow()) {
			promptShowing = true;
			numberPromptDialog.setTitle("")
				.setActionText(action)
				.setNumberText(number)
				.setListener(new NumberPromptDialog.NumberPromptListener() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onEnter() {
						if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2442, new Class[]{}, Void.TYPE)
							.isSupported) {
							return;
						}
						// The flag is cleared after the action runs, on enter as well as on
						// cancel.
						handleRecordAction(arg);
						promptShowing = false;
					}

					@Override
					public void onCancel() {
						if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2441, new Class[]{}, Void.TYPE)
							.isSupported) {
							return;
						}
						promptShowing = false;
					}
				}).show(((AppCompatActivity) mContext).getSupportFragmentManager(),
				"mPromptDialog2");
		}

	}

	private void showDetailDialog(String channel, String phone, String newClient, String keepNumber) {
		if (PatchProxy.proxy(new Object[]{channel, phone, newClient, keepNumber}, this, changeQuickRedirect, false, 2410, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)
			.isSupported) {
			return;
		}
		if (confirmDialog == null) {
			confirmDialog = ConfirmDialog.newInstance();
		}
		// A detail request made while the dialog is open is ignored.
		if (!confirmDialog.isShowing()) {
			confirmDialog.show(((FragmentActivity) mContext)
				.getSupportFragmentManager(), channel, phone, newClient, keepNumber);
		}
	}

	private void showStatusDialog(int status, boolean keepNumber) {
		if (PatchProxy.proxy(new Object[]{status, new Byte(keepNumber ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2411, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Records with status 3, 4 or 5 get no status menu.
		if (status == 3
			|| status == 5
			|| status == 4) {
			return;
		}
		if (actionDialog == null) {
			actionDialog = ActionDialog.newInstance();
		}
		// The listener is set again on each call so it captures this record's keepNumber, even
		// though the dialog instance is reused.
		actionDialog.setOnItemClickListener((view, index) -> {
			if (PatchProxy.proxy(new Object[]{new Byte(keepNumber ? (byte) 1 : (byte) 0), view, index}, this, changeQuickRedirect, false, 2424, new Class[]{boolean.class, View.class, int.class}, Void.TYPE)
				.isSupported) {
				return;
			}
			String tips = "";
			int action = 0;
			switch (index) {
				case 0: // 客户未就餐状态
					tips = getString(R.string.queue_she_not_eat_confirm);
					action = 1071;
					break;
				case 1: //保留排号/取消保留排号
					// The keep-number wording flips with the current flag, and both wordings lead
					// to action 1072.
					tips = !keepNumber ? getString(R.string.queue_keep_number_confirm) : getString(R.string.queue_cancel_keep_number_confirm);
					action = 1072;
					break;
				case 2: //重新打印小票
					tips = getString(R.string.queue_print_number_confirm);
					action = 1073;
					break;
				// Any other index leaves action 0 and empty tips. Confirming that dialog reaches
				// the dispatcher's default case, which does nothing.
				default:
					break;
			}
			// The status menu closes before the confirm dialog opens, so the two never show at
			// once.
			actionDialog.dismissAllowingStateLoss();
			showConfirmDialog(tips, "", getString(R.string.time_picker_ok), action);
		});
		if (!actionDialog.isShow()) {
			actionDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), keepNumber);
		}
	}

	/**
	 * Keeps the keyboard icon and the dimming mask in step with the sheet. The mask shows only
	 * while the sheet is collapsed, and intermediate states such as dragging change nothing.
	 */
	private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			if (PatchProxy.proxy(new Object[]{bottomSheet, newState}, this, changeQuickRedirect, false, 2438, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (newState) {
				case BottomSheetBehavior.STATE_EXPANDED://展开状态
					keyboardIcon.setImageResource(R.drawable.keyboard_open1);
					sheetState = 1;
					sheetMask.setVisibility(View.INVISIBLE);
					break;
				case BottomSheetBehavior.STATE_COLLAPSED://隐藏剩下56dp的info信息
					keyboardIcon.setImageResource(R.drawable.keyboard_open2);
					sheetState = 0;
					sheetMask.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {
		}
	};

	public void hideTakeNumberView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2391, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// A zero peek height with hideable off collapses the sheet out of view while it stays
		// attached, so showTakeNumberView can bring it back.
		if (bottomSheetBehavior != null) {
			bottomSheetBehavior.setPeekHeight(0);
			bottomSheetBehavior.setHideable(false);
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
	}

	/**
	 * Written by the sheet callback: 1 when expanded, 0 when collapsed.
	 */
	private int sheetState = 1;

	private void dismissFindDialog() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2413, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Closes the find dialog once results are shown; dismissAllowingStateLoss allows this even
		// after state has been saved.
		if (findDialog != null && findDialog.isShowing()) {
			findDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroyView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2420, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onDestroyView();
		// Stops bus delivery first, so no event handler touches views that are being torn down.
		setSupportEventBus(false);
		// Each dialog is closed and dropped, so a recreated view builds fresh ones bound to the
		// new host.
		if (promptDialog != null) {
			if (promptDialog.isShow()) {
				promptDialog.dismissAllowingStateLoss();
			}
			promptDialog = null;
		}
		if (numberPromptDialog != null) {
			if (numberPromptDialog.isShow()) {
				numberPromptDialog.dismissAllowingStateLoss();
			}
			numberPromptDialog = null;
		}
		//避免重复弹窗
		promptShowing = false;
		if (actionDialog != null) {
			if (actionDialog.isShow()) {
				actionDialog.dismissAllowingStateLoss();
			}
			actionDialog = null;
		}
		if (confirmDialog != null) {
			if (confirmDialog.isShow()) {
				confirmDialog.dismissAllowingStateLoss();
			}
			confirmDialog = null;
		}
		// Clears the stored take-number result held by the view model that outlives the view.
		queueRecordViewModel.clearTakeNumber();
		if (mainActivity != null) {
			TipsToast.getInstance().dismiss();
		}

		// Detaches the take-number panel from its parent; takeNumberView must be non-null here.
		ViewGroup vg = (ViewGroup) takeNumberView.getParent();
		if (vg != null) vg.removeView(takeNumberView);
		// Unregisters the sheet callback and detaches the behavior, then drops both references so
		// they no longer point at the destroyed sheet.
		if (null != bottomSheetBehavior) {
			bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
			sheetCallback = null;
			bottomSheetBehavior.onDetachedFromLayoutParams();
			bottomSheetBehavior = null;
		}
		// Closes any loading spinner a take-number batch left open.
		LoadingHelper.dismiss();
	}

	@Override
	public void onDetach() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2419, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onDetach();
		// Closes any tip toast while an activity is still attached.
		if (getActivity() != null) {
			TipsToast.getInstance().dismiss();
		}
	}
}
