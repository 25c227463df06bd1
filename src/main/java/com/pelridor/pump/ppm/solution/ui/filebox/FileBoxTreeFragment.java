/*
 * Shows a document file box as a tree that is loaded from the server one level at a time.
 * requestFileBoxRootList asks for the top-level documents, and update receives the reply while the
 * fragment is registered as an observer between onResume and onPause. The reply is turned into
 * depth-0 FileItems on the UI thread. A tap on a node makes the adapter send a message that either
 * requests that node's children through requestFileBoxList or only re-expands it. Child replies
 * are inserted into mFileItems after the tapped item, and the whole tree is rebuilt with node ids
 * equal to list indices; mFileItem and mTappedNodeId carry the tapped node from the message to the
 * reply.
 */
package com.pelridor.pump.ppm.solution.ui.filebox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.EdmMenuListItem;
import com.pelridor.pump.ppm.solution.net.data.EdmRootListItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.filebox.base.CommFragment;
import com.pelridor.pump.ppm.solution.ui.filebox.data.EdmMenuListRequester;
import com.pelridor.pump.ppm.solution.ui.filebox.records.EdmMeetingInfo;
import com.pelridor.pump.ppm.solution.ui.filebox.records.FileItem;
import com.pelridor.pump.ppm.solution.ui.filebox.tree.InMemoryTreeStateManager;
import com.pelridor.pump.ppm.solution.ui.filebox.tree.TreeBuilder;
import com.pelridor.pump.ppm.solution.ui.filebox.tree.TreeStateManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileBoxTreeFragment extends CommFragment implements ObserverForUpdate{
    public static final String TAG = "FileBoxTreeFragment";

    private FileBoxTreeAdapter mTreeAdapter;
    private TreeBuilder<Long> mTreeBuilder;
    private FileBoxTreeViewList mTreeView;
    /**
     * Holds the tree structure and its expanded state; node ids are Long positions in mFileItems,
     * so the manager is cleared and refilled whenever the list changes.
     */
    private TreeStateManager<Long> mManager = new InMemoryTreeStateManager<Long>();
    /**
     * Flat list of every loaded item in tree order, each parent directly followed by its children;
     * index i is the item behind tree node id i.
     */
    private ArrayList<FileItem> mFileItems = new ArrayList<FileItem>();
    private FileItem mFileItem;
    /**
     * Level of each item in mFileItems, by index, as fed to TreeBuilder; static, so shared by
     * every instance of this fragment, like LEVEL_NUMBER, the level count passed to the adapter.
     */
    private static int[] ARR_NODES;
    private static int LEVEL_NUMBER;

    /**
     * Tree id of the last tapped node, taken from the adapter message's arg1 and used after the
     * reply to expand the node and scroll to it.
     */
    private int mTappedNodeId;
    private EdmMeetingInfo mEdmMeetingInfo;

    private String mDocId;

    private TasClientManager mConnectionManager = null;

    public FileBoxTreeFragment(){
        setContentView(R.layout.fb_mail_filebox_tree_layout);
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mTreeView = (FileBoxTreeViewList)mFragLayout.mLinearLayout.findViewById(R.id.tree);
        mTreeView.setEmptyView(mFragLayout.mLinearLayout.findViewById(android.R.id.empty));

        ImageButton addBtn = (ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.add_btn);
        addBtn.setEnabled(false);

        ImageButton doneBtn = (ImageButton)mFragLayout.mLinearLayout.findViewById(R.id.done_btn);
        doneBtn.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // The parent handler decides what the done button does; this fragment only
                        // reports the tap as what 10.
                        mParentHandler.sendEmptyMessage(10);
                    }
                });

        return mFragLayout.mLinearLayout;
    }

    @Override
    public void init(){
        // The shared TasClientManager sends every request made by this fragment.
        mConnectionManager = TasClientManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.d("ppm_observer", "onResume, FileBoxTreeFragment");

        // observer Add
        UpdateMain.getInstance().updateAdd(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.d("ppm_observer", "onPause, FileBoxTreeFragment");

        // observer Delete
        UpdateMain.getInstance().updateDel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestFileBoxRootList() {
        // mFileItems is non-empty once a root reply has been applied, so repeated calls skip the
        // request; clear() empties it so a new request can be sent.
        if(mFileItems.size() > 0) {
            // 최초 한번만 호출
            return;
        }
        // The spinner is hidden again in update when any reply arrives.
        setProgbarShown(true);
        mConnectionManager.sendEdmRootList();
    }

    public void setEdmMeetingInfo(EdmMeetingInfo edmMeetingInfo) {
        mEdmMeetingInfo = new EdmMeetingInfo(edmMeetingInfo);
    }

    public void requestFileBoxList(String docId, String nodeKey, String parentNodeKey) {
        // Kept because the reply handler sets every child's id from mDocId rather than from the
        // reply items.
        mDocId = docId;
        EdmMenuListRequester edmMenuListRequester = new EdmMenuListRequester();
        // mEdmMeetingInfo must have been set through setEdmMeetingInfo before this runs, since its
        // fields are read here.
        edmMenuListRequester.userIdnfr = mEdmMeetingInfo.userIdnfr;
        edmMenuListRequester.mtngId = mEdmMeetingInfo.mtngId;
        edmMenuListRequester.mtngType = mEdmMeetingInfo.mtngType;
        edmMenuListRequester.docId = docId;
        edmMenuListRequester.nodeKey = nodeKey;
        edmMenuListRequester.parentNodeKey = parentNodeKey;

        LogUtil.d(TAG, "requestFileBoxList, edmMenuListRequester.toString=" + edmMenuListRequester.toString());
        mConnectionManager.sendEdmMenuList(edmMenuListRequester);
    }

    private void responseFileBoxRootList(ArrayList<EdmRootListItem> edmRootListItems) {
        LogUtil.d("edmProtocal", "40, begin ==========================");

        ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
        if(edmRootListItems!=null&&edmRootListItems.size()>0){
            for(EdmRootListItem edmRootListItem : edmRootListItems){
                FileItem item = new FileItem();
                item.id = edmRootListItem.docId;
                item.name = edmRootListItem.docName;
                item.type = edmRootListItem.protocalType;
                // A root's full_path is its docId; responseFileBoxList later finds the tapped item
                // by comparing full_path.
                item.full_path = edmRootListItem.docId;

                LogUtil.d("edmProtocal", "40, item.id=" + item.id);
                LogUtil.d("edmProtocal", "40, item.name=" + item.name);
                LogUtil.d("edmProtocal", "40, item.type=" + item.type);
                LogUtil.d("edmProtocal", "40, item.full_path=" + item.full_path);
                LogUtil.d("edmProtocal", "40, ---------------------------------------");

                fileItems.add(item);
            }
        }

        // The tree is rebuilt from scratch: three roots, for example, become ids 0, 1 and 2, all
        // at level 0, and LEVEL_NUMBER becomes 1.
        mManager.clear();

        mFileItems = fileItems;
        ARR_NODES = getNodeArr(fileItems, 0);
        mTreeBuilder = new TreeBuilder<Long>(mManager);
        for(int i=0; i < ARR_NODES.length; i++) mTreeBuilder.sequentiallyAddNextNode((long) i, ARR_NODES[i]);

        setAdapter();
    }

    /**
     * depth comes from the reply: -1 means the tapped node has no children, and any other value is
     * the level given to the new children.
     */
    private void responseFileBoxList(int depth, ArrayList<EdmMenuListItem> edmMenuListItems) {
        LogUtil.d("edmProtocal", "41, begin ==========================");

        ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
        if(edmMenuListItems!=null&&(edmMenuListItems.size()>0)){
            for(EdmMenuListItem edmMenuListItem : edmMenuListItems){
                FileItem item = new FileItem();
                item.id = mDocId;
                item.key = edmMenuListItem.nodeKey;
                item.name = edmMenuListItem.nodeName;
                item.full_key = edmMenuListItem.nodeFullKey;
                item.full_path = edmMenuListItem.nodeFullPath;


                LogUtil.d("edmProtocal", "41, item.id=" + item.id);
                LogUtil.d("edmProtocal", "41, item.key=" + item.key);
                LogUtil.d("edmProtocal", "41, item.name=" + item.name);
                LogUtil.d("edmProtocal", "41, item.full_key=" + item.full_key);
                LogUtil.d("edmProtocal", "41, item.full_path=" + item.full_path);
                LogUtil.d("edmProtocal", "41, ---------------------------------------");

                fileItems.add(item);
            }
        }

        if( depth != -1 ){
            for(int i=0; i<mFileItems.size(); i++){
                // Children go right after the tapped item, found by full_path; if nothing matches,
                // the list is left as it is but the tree is still rebuilt.
                if(mFileItems.get(i).full_path.equals(mFileItem.full_path)) {
                    mFileItems.addAll(i+1, fileItems);
                    break;
                }
            }

            mManager.clear();

            // Example: tapping root A in [A, B] with depth 1 and two new children still at depth
            // -2 gives levels [0,1,1,0] and ids 0 to 3; ids up to the tapped item keep their
            // values because the children are inserted after it.
            ARR_NODES = getAddNodeArr(mFileItems, depth);
            mTreeBuilder = new TreeBuilder<Long>(mManager);
            for(int i=0; i < ARR_NODES.length; i++) mTreeBuilder.sequentiallyAddNextNode((long) i, ARR_NODES[i]);

            expandReqTreeItem();
            setAdapter();
        } else {
            // With no children, the item is marked as having none and the current adapter is
            // refreshed, instead of rebuilding the tree.
            mFileItem.hasChildren = false;
            mTreeAdapter.refresh();
            LogUtil.d(TAG, "responseFileBoxList - No List");
            Toast.makeText(mContext, getString(R.string.fb_2_sub_doc_not), Toast.LENGTH_LONG).show();
        }
    }

    private void expandReqTreeItem() {
        List<Long> path = new ArrayList<Long>();
        // mTappedNodeId is the tapped node's tree id, set by the adapter message before the request.
        Long tid = (long) mTappedNodeId;
        path.add(tid);
        // Walks up through getParent until the root, inserting at the front so the path runs root
        // first; tapped node 3 under root 0 gives [0, 3].
        while((tid = mManager.getParent(tid)) != null) {
            path.add(0, tid);
        }

        if(path.size() > 0) {
            // Collapsing everything first leaves only the tapped branch open; each node on the
            // path then shows its direct children.
            mManager.collapseChildren(null);
            for(Long id : path) {
                mManager.expandDirectChildren(id);
            }
        }

        // Posting the scroll makes it run after the caller's setAdapter, because
        // responseFileBoxList expands the nodes before it installs the new adapter.
        mTreeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int j = 1;
                for(Long i : mManager.getVisibleList()) {
                    // j starts at 1, so the tapped node's visible index plus one is passed, with a
                    // 200 px offset from the top; if the tapped node is the third visible row, j
                    // is 3 when it matches.
                    if(i == mTappedNodeId) mTreeView.setSelectionFromTop(j, 200);
                    j++;
                }
            }
        }, 20);
    }

    /**
     * Items still at depth -2 take the reply depth and store it, while the others keep their
     * stored level; LEVEL_NUMBER is the larger of depth+2 and the deepest level plus one, for
     * example 3 for depth 1 over levels [0,1,1,0].
     */
    private int[] getAddNodeArr(ArrayList<FileItem> fileItems, int depth){
        int[] id_arr = new int[fileItems.size()];
        LEVEL_NUMBER = depth+2;

        int i = 0;
        for(FileItem item:fileItems){
            if(item.depth == -2) {
                id_arr[i]=depth;
                item.depth=depth;
            } else id_arr[i]=item.depth;
            LEVEL_NUMBER = Math.max(LEVEL_NUMBER, id_arr[i]+1);
            i++;
        }
        return id_arr;
    }

    /**
     * Gives every item the same level and stores it in item.depth, which getAddNodeArr later
     * reuses; LEVEL_NUMBER is depth+1, so 1 for roots.
     */
    private int[] getNodeArr(ArrayList<FileItem> fileItems, int depth){
        int[] id_arr = new int[fileItems.size()];
        LEVEL_NUMBER = depth+1;

        int i = 0;
        for(FileItem item:fileItems){
            id_arr[i]=depth;
            item.depth=depth;

            i++;
        }
        return id_arr;
    }

    private void setAdapter() {
        // A new adapter and handler are made on every rebuild; the handler has no explicit looper,
        // so it binds to the thread that runs setAdapter, which is the UI thread here.
        mTreeAdapter = new FileBoxTreeAdapter(mContext, mManager, LEVEL_NUMBER, mFileItems,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1 : // request children of the node
                                setProgbarShown( true );
                                mFileItem = (FileItem)msg.obj;
                                // arg1 carries the tapped node's tree id, which is read after the
                                // reply to expand and scroll to that node.
                                mTappedNodeId = msg.arg1;

                                // The request runs 50 ms later; its reply reaches
                                // responseFileBoxList, which reads mFileItem and mTappedNodeId as
                                // set here, so a second tap before the reply replaces them.
                                mTreeView.postDelayed(new Runnable() {
                                    public void run() {
                                        // The tapped item's full_key is sent as the parent node
                                        // key.
                                        requestFileBoxList(mFileItem.id, mFileItem.key, mFileItem.full_key);
                                    }
                                }, 50);
                                break;
                            // Children that are already loaded need no request, so only the
                            // expansion path is redone and the spinner hidden.
                            case 2 : // expand the node
                                setProgbarShown( true );
                                mFileItem = (FileItem)msg.obj;
                                mTappedNodeId = msg.arg1;

                                mTreeView.postDelayed(new Runnable() {
                                    public void run() {
                                        expandReqTreeItem();
                                        setProgbarShown( false );
                                    }
                                }, 50);
                                break;
                            case 3 : // forward to the parent
                                // A new Message is built because msg is still being dispatched and
                                // is recycled after handleMessage returns; only what and obj are
                                // forwarded.
                                Message message = new Message();
                                message.what = msg.what;
                                message.obj = msg.obj;
                                mParentHandler.sendMessage(message);
                                break;
                        }
                    }
                } );
        mTreeView.setAdapter(mTreeAdapter);
        mTreeView.setCollapsible(false);
    }

    public void clear() {
        // Emptying the list lets requestFileBoxRootList send again; the tree manager keeps its
        // nodes until the next reply rebuilds it.
        mFileItems.clear();
        if(mTreeAdapter != null) mTreeAdapter.refresh();
    }

    private void uiFileBoxRootList(final ArrayList<EdmRootListItem> edmRootListItems) {
        // runOnUiThread runs the rebuild at once when already on the UI thread and otherwise
        // queues it there.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                responseFileBoxRootList(edmRootListItems);
            }
        });
    }

    private void uiFileBoxList(final int depth, final ArrayList<EdmMenuListItem> edmMenuListItems) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                responseFileBoxList(depth, edmMenuListItems);
            }
        });
    }

    @Override
    public void update(int iWhereTo, final ArrayList<Object> receiveValues) {
        // A hidden fragment ignores replies entirely, including the spinner reset below.
        if(isHidden()) {
            LogUtil.d("ppm_update", "hide, FileBoxTreeFragment");
            return;
        }

        LogUtil.d("ppm_update", "show, FileBoxTreeFragment");

        // UI work must run on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                setProgbarShown(false);
            }
        });

        HashMap<String, Object> map = new HashMap<String, Object>();

        // The spinner is hidden even for a null payload, because that step is queued before this
        // check.
        if(receiveValues == null){
            LogUtil.d(TAG, "update, data is null, iWhereTo=" + iWhereTo);
            return;
        }

        // Every command's payload is the map in the first element of receiveValues.
        map = (HashMap<String, Object>)receiveValues.get(0);

        if(Const.UiUpdateCommand.NETWORK_ERROR == iWhereTo){
            NetWorkError networkError = new NetWorkError();
            networkError.setReceiveValues( receiveValues );

            // Connect errors send the user to login and timeouts get the activity's timeout
            // handling; other network errors fall through with no action here.
            if(networkError.isDefaultSocketConectError()){
                ( (FileBoxActivity)getActivity() ).uiNetworkErrorMoveToLogin(networkError.errorMsg);
                return;
            }else if(networkError.isTimeout()){
                ( (FileBoxActivity)getActivity() ).uiNetworkTimeout();
                return;
            }
        } else if(Const.UiUpdateCommand.M00000040 == iWhereTo) {
            if(map.containsKey("list")) {
                final ArrayList<EdmRootListItem> edmRootListItems = (ArrayList<EdmRootListItem>)map.get("list");
                uiFileBoxRootList(edmRootListItems);
            } else {
                LogUtil.d(TAG, "FileBoxTreeFragment, update, nothing, list is null");
            }

        } else if(Const.UiUpdateCommand.M00000041 == iWhereTo) {

            // Both keys must be present; depth is unboxed from an Integer, and the value -1 means
            // no children, as handled in responseFileBoxList.
            boolean depth = map.containsKey("depth");
            boolean list = map.containsKey("list");
            if(depth && list) {
                final int depthValue = (Integer)map.get("depth");
                final ArrayList<EdmMenuListItem> edmMenuListItems = (ArrayList<EdmMenuListItem>)map.get("list");
                uiFileBoxList(depthValue, edmMenuListItems);
            } else {
                LogUtil.d(TAG, "FileBoxTreeFragment, update, nothing, depth=" + depth + ", list=" + list);
            }
        }

    }
}
