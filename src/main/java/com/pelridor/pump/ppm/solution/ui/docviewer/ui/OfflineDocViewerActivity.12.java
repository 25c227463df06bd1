package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.offline.DocboxDBFactory;
import com.pelridor.pump.ppm.solution.offline.service.InterfaceItem;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.dialog.InputDialog;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.tion.solution.tmm.R;
import com.telvetia.meap.mas.tas.common.bean.TasBean;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class OfflineDocViewerActivity extends PPMBaseActivity {

	private static final String TAG;

	private final class ProcSave {
		public static final int SAVE_MODE_SAVE_BTN = 0;
		public static final int SAVE_MODE_CLOSE_BTN = 2;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING = 6;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND = 7;
		public static final int SAVE_MODE_DELETE_ALL_PAGES = 8;

		private int mSaveMode = 0;
		private boolean mIsProcSaveDB = false;
		private boolean mIsProcSavePopup = true;


		private InputDialog mInputDialog;
		private DialogInterface.OnDismissListener yesListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss( DialogInterface di ) {
				String title = mInputDialog.getInput();

				// An on-meeting memo with a blank title falls back to the generated meeting title.
				// Any other memo with a blank title is rejected, its input is reset and nothing is
				// saved.
				if (offlineDocumentManager.isTdvOnMeetingMemo()) {
					if (TextUtils.isEmpty(title.trim())) {
						title = makeOnMeetingMemoTitle();
					}
				} else {
					if (TextUtils.isEmpty(title.trim())) {
						showPopupMemoTitleEmpty();
						mInputDialog.setInput("");
						return;
					}
				}

				// The title is trimmed before saving, so surrounding spaces never reach the DB.
				new SaveDBAsyncTask(1).execute(title.trim());//Memo name
			}
		};
		/**
		 * Cancelling re-enables the save button and closes the progress dialog, so the user can
		 * try again.
		 */
		private DialogInterface.OnDismissListener noListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss( DialogInterface di ) {
				setEnableMenuSaveButton(true);
				closeProgressDialog();
			}
		};
		private ArrayList< Integer > offlineModiPageList = new ArrayList<>();
		private HashMap< Integer, String > loadPageMapData = new HashMap<>();
		private SaveDataListManager mSaveDataListManager = new SaveDataListManager();
		private ArrayList< DbSaveDataItem > dbSaveDataGroup = new ArrayList<>();

		public ProcSave() {
		}

		/**
		 * Lazily recreated, so callers never receive null.
		 */
		public SaveDataListManager getSaveDataListManager() {
			if( null == mSaveDataListManager ) {
				mSaveDataListManager = new SaveDataListManager();
			}
			return mSaveDataListManager;
		}

		public void procSaveModeForDB( int mode ) {
			procSaveMode(mode, false);
		}

		/**
		 * In offline mode the server step is skipped and the after-DB step runs instead. Online,
		 * the last stored mode is rerun against the server.
		 */
		public void procSaveModeForServer() {
			//Check offline mode
			if( UserAccountInfoManager.getInstance().isOfflineMode() ) {
				procAfterSaveDB();
			} else {
				procSaveMode(mSaveMode, false);
			}
		}

		/**
		 *
		 * @param _saveMode save mode to process
		 * @param isProcSaveDB true to save into the DB, false to save to the server
		 */
		public void procSaveMode( final int _saveMode, final boolean isProcSaveDB ) {
			String mode = isProcSaveDB ? "DB" : "server";
			LogUtil.d(TAG, "save, " + mode + ", procSaveMode, call, _saveMode=" + _saveMode);

			// Mode and target are stored on the UI thread before dispatching, so
			// procSaveModeForServer can later reuse mSaveMode. Unknown modes do nothing.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSaveMode = _saveMode;
					mIsProcSaveDB = isProcSaveDB;
					switch( mSaveMode ) {
						case SAVE_MODE_SAVE_BTN: { //SAVE_MODE_SAVE_BTN
							preProcSAVE_MODE_SAVE_BTN( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_CLOSE_BTN: { //SAVE_MODE_CLOSE_BTN
							preProcSAVE_MODE_CLOSE_BTN( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_SYNC_DIFF_MEETING: { //SAVE_MODE_SYNC_DIFF_MEETING
							preProcSAVE_MODE_SYNC_DIFF_MEETING( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND: {
							preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND( mIsProcSaveDB );

							break;
						}
						case SAVE_MODE_DELETE_ALL_PAGES: { //SAVE_MODE_DELETE_ALL_PAGES
							preProcSAVE_MODE_DELETE_ALL_PAGES( mIsProcSaveDB );

							break;
						}
						default: {
							break;
						}
					}
				}
			});
		}

		private void preProcSAVE_MODE_SAVE_BTN( boolean procSaveDB ) {

			if( procSaveDB ) {
				saveMetaDataAllPageDB();

			} else {
				if( !saveMetaDataAllPage() ) {
					LogUtil.d(TAG, "save : docviewer_do_not_store_contents");
				} else {
					LogUtil.d(TAG, "save : docviewer_do_store_contents");
				}
			}
		}

		private void showProgressDialogForSaving() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getPumpDlgMgr().showLoadingDialog(true, getString(R.string.saving), false);
				}
			});
		}

		/**
		 * Closing finishes the activity without saving, whatever procSaveDB is.
		 */
		private void preProcSAVE_MODE_CLOSE_BTN( boolean procSaveDB ) {

			finish();
		}

		private void showSaveDialog() {
			showDialogSaveLocalLineData(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss( DialogInterface dialog ) {
					if( !saveMetaDataAllPageDB() ) {
						finish();
					}
				}
			}, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss( DialogInterface dialog ) {
					finish();
				}
			});
		}

		private void preProcSAVE_MODE_SYNC_DIFF_MEETING( boolean procSaveDB ) {

			procSAVE_MODE_SYNC_DIFF_MEETING();
		}
		/**
		 * [attendee]
		 * SAVE_MODE_SYNC_DIFF_MEETING
		 * When saving into the DB, asks whether to save the local line data first.
		 * If "Yes", mIsProcSavePopup=true; if "No", mIsProcSavePopup=false and the sync goes on directly.
		 * @param procSaveDB
		 */
		private void preProcSAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND( boolean procSaveDB ) {

			// DB target: "Yes" saves the local line data, "No" records that choice in
			// mIsProcSavePopup and syncs at once.
			if( procSaveDB ) {
				showDialogSaveLocalLineData(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss( DialogInterface dialog ) {
						mIsProcSavePopup = true;

						if( !saveMetaDataAllPageDB() ) {
							procSAVE_MODE_SYNC_DIFF_MEETING();
						}
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mIsProcSavePopup = false;

						procSAVE_MODE_SYNC_DIFF_MEETING();
					}
				});
			} else {
				// Server target: the sync starts here only when saveMetaDataAllPage reports
				// nothing was stored.
				if (!saveMetaDataAllPage()) {
					//No modified data: go on with the sync
					procSAVE_MODE_SYNC_DIFF_MEETING();
				}
			}
		}

		/**
		 * Returns true whatever saveMetaDataAllPage returns.
		 */
		private synchronized boolean saveMetaDataAllPageDB() {
			saveMetaDataAllPage();
			return true;
		}

		private void showProgressDialog( final String msg ) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getPumpDlgMgr().showLoadingDialog(true, msg, false);
				}
			});
		}

		private void showPopupInputMemoTitle() {
			new AlertDialog.Builder(OfflineDocViewerActivity.this);
			String saveTitle = getString(R.string.offdoc_input_box_title_save);
			String dialogTitle = offlineDocumentManager.isModify()
					? getString(R.string.offdoc_input_box_title_modi) : saveTitle;
			mInputDialog = (InputDialog) getPumpDlgMgr().showDialogSystemInput(dialogTitle, yesListener, noListener);
			// A new memo gets a generated default title, while an existing memo is prefilled with
			// its current title.
			if( !offlineDocumentManager.isModify() ) {
				if( offlineDocumentManager.isOnMeetingMemo() ) {
					mInputDialog.setInput(makeOnMeetingMemoTitle());
				} else {
					mInputDialog.setInput(makePrivateMemoTitle());
				}
			} else {
				mInputDialog.setInput(offlineDocumentManager.getTitle());
			}
			mInputDialog.setLastSelection();
		}

		/**
		 * If the meeting title cannot be read, the default text alone is used.
		 */
		private String makeOnMeetingMemoTitle() {
			String title = getString(R.string.offdoc_input_box_on_meeting_default_text);
			try {
				title = offlineDocumentManager.getMeetingTitle() + " "
						+ getString(R.string.offdoc_input_box_on_meeting_default_text);
			} catch( Exception e ) {
				e.printStackTrace();
			}
			return title;
		}

		/**
		 * The group is rebuilt from scratch on every call, so clearing it keeps items from an
		 * earlier save from being written twice. Any exception is only printed, which can leave
		 * the group partly filled.
		 */
		private void makeDbSaveDataGroup() {
			try {
				if( null == dbSaveDataGroup ) {
					dbSaveDataGroup = new ArrayList<>();
				} else {
					dbSaveDataGroup.clear();
				}

				// Online only: offline-modified pages that fall inside loaded sections are merged
				// into the modified-item list before that list is read below.
				if( !UserAccountInfoManager.getInstance().isOfflineMode() ) {
					setLoadPageMapData();
					addOfflineModiPageInLoadPageSection();
				}

				// Each modified page yields one item, and makeMetaDataForDB supplies the line data
				// at index 0 and the memo data at index 1.
				for( SaveDataListManager.ModiItem item : SaveDataListManager.getInstance().getModiItemList().values() ) {
					int page = item.getPage();
					String[] metaData = makeMetaDataForDB(page);
					dbSaveDataGroup.add(new DbSaveDataItem(page, metaData[0], metaData[1]));
				}

				// Offline-modified pages outside every loaded section have no in-memory data, so
				// their write and post-it data are read back from the DB by attached file id.
				if( !UserAccountInfoManager.getInstance().isOfflineMode() ) {
					//Pages changed offline outside the loaded sections are taken from the DB
					ArrayList< Integer > notLoadedPages = new ArrayList<>();
					for( Integer modiIndex : offlineModiPageList ) {
						int intValue = modiIndex;
						if( !loadPageMapData.containsKey(intValue) ) {
							// This registers the page in this ProcSave's own SaveDataListManager,
							// not in the SaveDataListManager.getInstance() list that the loop
							// above iterates.
							getInstanceProcSave().getSaveDataListManager().addModiItem(1, Integer.valueOf(intValue).intValue());
							LogUtil.d(TAG,
									"save_bug, \ud398\uc774\uc9c0\uac00 \ub85c\ub4dc\ub41c \ubc94\uc704\uac00 \uc544\ub2c8\ub2e4 \uc624\ud504\ub77c\uc778\uc5d0\uc11c \ubcc0\uacbd\ub41c \ud398\uc774\uc9c0\ub97c DB\uc5d0\uc11c \ub85c\ub4dc\ud558\uc5ec \ucc98\ub9ac...modiIndex : "
									+ intValue);
							notLoadedPages.add(intValue);
						}
					}

					for( InterfaceItem item : DocboxDBFactory.getWriteAndPostit(OfflineDocViewerActivity.this,
							offlineDocumentManager.getAttachedFileId(), notLoadedPages) ) {
						dbSaveDataGroup.add(new DbSaveDataItem(item.page, item.write, item.postit));
					}
				}
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}

		/**
		 * The list is recreated if null and then emptied, so callers can always add to it
		 * afterwards.
		 */
		public void clearOfflineModiPageList() {
			if( null == offlineModiPageList ) {
				offlineModiPageList = new ArrayList<>();
			}
			offlineModiPageList.clear();
		}

		/**
		 * Duplicates are kept. A page added twice is visited twice by the loops that read this
		 * list.
		 */
		public void addOfflineModiPageList( int page ) {
			offlineModiPageList.add(Integer.valueOf(page));
		}

		//Marks every page of the loaded 10-page sections
		private void setLoadPageMapData() {
			LogUtil.d(TAG, "save_bug, setLoadPageSectionList, ---------------");
			// One section per 10 pages, plus one: a total of 25 pages gives 25 / 10 + 1 = 3
			// sections (0, 1, 2), and a total of 20 also gives 3.
			int count = offlineDocumentManager.getTotalPage() / 10 + 1;
			LogUtil.d(TAG, "save_bug, totalPage : " + offlineDocumentManager.getTotalPage() + ", count : " + count);
			for( int section = 0; section < count; section++ ) {
				int fromIndex = getFromIndex(section);
				int toIndex = getToIndex(section);
				// A section counts as loaded only if its first page is available. Every page from
				// fromIndex to toIndex inclusive is then marked, and the map value is only a
				// placeholder.
				if( offlineDocumentManager.isPageAvailable(fromIndex) ) {
					for( ; fromIndex <= toIndex; fromIndex++ ) {
						loadPageMapData.put(fromIndex, "");
					}
				}
			}
			LogUtil.d(TAG, "save_bug, load page : " + loadPageMapData.toString());
		}

		private void addOfflineModiPageInLoadPageSection() {
			LogUtil.d(TAG, "save_bug, addOfflineModiPageInLoadPageSection, ---------------");
			LogUtil.d(TAG, "save_bug, addOfflineModiPageInLoadPageSection, offlineModiPageList : "
					+ offlineModiPageList.toString());
			for( Integer modiIndex : offlineModiPageList ) {
				int intValue = modiIndex;
				if( loadPageMapData.containsKey(intValue) ) {
					LogUtil.d(TAG,
							"save_bug, \ud398\uc774\uc9c0\uac00 \ub85c\ub4dc\ub41c \ubc94\uc704\uc5d0\uc11c\ub9cc \uc624\ud504\ub77c\uc778\uc5d0\uc11c \ubcc0\uacbd\ub41c \ud398\uc774\uc9c0\ub97c \uc801\uc6a9...modiIndex : "
							+ intValue);
					SaveDataListManager.getInstance().addModiItem(1, Integer.valueOf(intValue).intValue());
				}
			}
		}
	}

	public class DbSaveDataItem {

		public int page;
		public String line_svg;
		public String memo_json;

		public DbSaveDataItem( int page, String line_svg, String memo_json ) {
			this.page = page;
			this.line_svg = line_svg;
			this.memo_json = memo_json;
		}
	}

	private class XML_STYLE {
		int r;
		int g;
		int b;
		int alpha;
		int lineSize;
		int lineType;
		float rateWidth;
		float rateHeight;
	}


	private int mCurrentPage;
	private int mTotalPage;

	private DocView mDocView;
	private String mAttchedFileID;

	private int indexShape;

	private OfflineDocumentManager offlineDocumentManager;

	private Dialog seekbarDialog;

	public static final HostnameVerifier DO_NOT_VERIFY;

	/**
	 * Erases the lines drawn on the current page after confirmation
	 */
	public void onClickedPageEraser() {
		LogUtil.d(TAG, "onClickedPageEraser");
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		// Nothing to erase on this page: only a toast is shown.
		if (!mDocView.mDrawBoardMgn.isPageDisplayLine(mCurrentPage)) {
			Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
		} else {
			getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					// The undo/redo history is cleared after erasing, so it cannot refer to
					// strokes that no longer exist. The buttons are then refreshed to match.
					mDocView.mDrawBoardMgn.EraserPage(mCurrentPage);

					mDocView.mDrawBoardMgn.setUndoRedoClear();
					setUndoReDoButton();
				}
			}, null);
		}
	}

	public void onChangedLineShape( int current) {
		LogUtil.d(TAG, "seekbar onChangedLineShape current:" + current);

		switch (current) {

			case 0:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_freeform_n);
				break;

			case 1:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_line_n);
				break;

			case 2:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_check_n);
				break;

			case 3:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_rectangle_n);
				break;

			case 4:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_roundedrectangle_n);
				break;

			case 5:
				((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_ellipse_n);
				break;

			default:
				break;
		}

		// The index is stored and passed to the draw board even when it is outside 0 to 5, in
		// which case the tool button keeps its old background.
		indexShape = current;

		mDocView.mDrawBoardMgn.setSettingShape(indexShape);

		sendSettingToolToMemo();
	}

	private void closeAllMemoDialog() {
	}


	private void handleMessage( Message msg ) {
	}

	private void requestMemoExist() {
	}


	private boolean canIdoFlick() {
		return true;
	}

	private void uiDrawingMemoClose() {
	}

	private void setLineNPointColor( CheckBox btn ) {
	}

	private void procClickLineSize1() {
	}

	private void procClickLineSize2() {
	}

	private void procRbLineSize1() {
	}

	private void procRbLineSize2() {
	}

	private void procRbLineSize3() {
	}

	private void procRbLineType1() {
	}

	private void procRbLineType2() {
	}

	private void procClickLineType1() {
	}

	private void procClickLineType2() {
	}

	private void loadMetaData() {
	}

	private void ib_menu_delete_setEnalbed( boolean enabled ) {
	}

	private void loadFile() {
	}

	private void showDocInitErrorDialog() {
	}

	private void showNaviControl(boolean checkHideNavi) {
	}

	/**
	 * Downloads the image of one page and passes it on as a document image result
	 */
	public class DownloadFile implements Runnable {
		String Download_mAddr;
		int Download_page;
		String read_mAddr;

		public DownloadFile( int page, String mAddr ) {
			Download_mAddr = mAddr;
			Download_page = page;

			// The address is the base address followed by the decimal page number, so page 3
			// appends "3".
			read_mAddr = Download_mAddr + Download_page;

			LogUtil.d(TAG, "DownloadFile page:" + page + ", read_mAddr:" + read_mAddr);
		} //constructor

		@Override
		public void run() {
			try {

				int c = 0;

				URL url = new URL(read_mAddr);
				HttpURLConnection urlConnection;

				if( (url.getProtocol().toLowerCase()).equals("https") ) {
					HttpsURLConnection httpsConnection;
					httpsConnection = (HttpsURLConnection) url.openConnection();

					httpsConnection.setConnectTimeout(500);

					urlConnection = httpsConnection;
				} else {
					urlConnection = (HttpURLConnection) url.openConnection();
				}

				// On a failed first connect, one more attempt is made after disconnecting, with a
				// 5000 ms connect timeout.
				try {
					urlConnection.connect();
				} catch( Exception e ) {
					System.out.println("tmm connection exception");
					urlConnection.setConnectTimeout(5000);
					urlConnection.disconnect();
					urlConnection.connect();
				}

				int lenghtOfFile = urlConnection.getContentLength();
				// When the server sends no length (-1) or zero, a 1 MiB buffer is used instead.
				// The buffer is only the read chunk, and the whole body is collected in baos.
				if( lenghtOfFile < 1 ) {
					lenghtOfFile = 1024 * 1024;
				}

				byte[] buffer = new byte[lenghtOfFile];

				// download the file
				InputStream input = urlConnection.getInputStream();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				while( (c = input.read(buffer)) > 0 ) {
					baos.write(buffer, 0, c);
				}
				byte[] tempByte = baos.toByteArray();

				//construct data bean
				//
				TasBean tasBean = new TasBean();
				tasBean.setValue("appUpgradeUrl", "");
				tasBean.setValue("errMsg", "");
				// These fields fill the bean that DocImageRequester.onReceive reads, and the
				// downloaded bytes go in under "data".
				tasBean.setValue("attcType", (short) 1);
				tasBean.setValue("totalPage", mTotalPage);//Total file page

				tasBean.setValue("data", tempByte);
				tasBean.setValue("zipListCnt", 0);

				//Construct image bean
				//
				DocImageRequester imageRequester = new DocImageRequester();
				imageRequester.onReceive(tasBean);

				UpdateMain update = UpdateMain.getInstance();
				HashMap< String, Object > resultValue = new HashMap<String, Object>();
				resultValue.put("imageReqResult", imageRequester);
				resultValue.put("attcFileId", mAttchedFileID); //attached file id of the document
				// The page is cast to short, so pages above 32767 wrap to negative values.
				resultValue.put("startIdx", (short)Download_page);
				ArrayList< Object > values = new ArrayList<Object>();
				values.clear();
				values.add(resultValue);

				// The result is published through UpdateMain with this activity's TAG as the
				// sender.
				update.updateRun(TAG, 100000011, values);

				input.close();
				baos.close();
				urlConnection.disconnect();

			} catch( Exception e ) {
				LogUtil.d(TAG, "Download Exception:" + e.toString());
				// Any failure, including a connect or read error, shows a confirm dialog whose
				// button leaves the viewer through onBackPressed.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_init_error), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
							}
						});
					}
				});
			}
		}
	}
}
