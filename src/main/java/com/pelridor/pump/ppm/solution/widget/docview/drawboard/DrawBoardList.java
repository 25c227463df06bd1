/*
 * Stores the drawn lines of a document per page number, creating a page's list on first access,
 * and hands out line IDs of the form userId_page_counter. setLineData loads a page's lines and
 * moves the page counter past the IDs already present, while addItem and UndoAddList append copies
 * of lines. Erasing takes steps: setEraserFlagByID or setEraserFlagByRect marks lines,
 * getEraserList copies the marked ones, and removeEraserItemByFlag deletes them, so the copy has
 * to be taken before the removal. removeEraserByList deletes lines whose IDs match a given list.
 */
package com.pelridor.pump.ppm.solution.widget.docview.drawboard;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawBoardList {

    private HashMap<Integer, DrawBoardPage> mLinePageList;
    private final static String             TAG = "DrawBoardList";


    /**
     * One page's lines; mMaxID is the highest counter among the IDs this page has generated or
     * loaded.
     */
    public class DrawBoardPage {
        public ArrayList<LineItem> mList  = new ArrayList<LineItem>();
        public long                mMaxID = 0;


        public void clear() {
            for (int i = 0; i < mList.size(); ++i) {
                LineItem item = mList.get(i);
                item.clear();
            }
            mList.clear();
            mMaxID = 0;
        }


        public String getNewID(final int page) {
            // The counter is bumped before formatting, so the first ID on a fresh page ends in 1;
            // for user u on page 3, after loading u_3_12, the next ID is u_3_13.
            mMaxID++;

            final String userId = UserAccountInfoManager.getInstance().getUserId();
            return String.format("%s_%d_%d", userId, page, mMaxID);
        }
    }


    public DrawBoardList() {
        Init();
    }


    private void Init() {
        mLinePageList = new HashMap<Integer, DrawBoardPage>();
    }


    public void clear() {
        if (mLinePageList != null) {
            Object[] keys = mLinePageList.keySet().toArray();
            for (int n = 0; n < keys.length; ++n) {
                if (mLinePageList.get((Integer) keys[n]) != null)
                    mLinePageList.get((Integer) keys[n]).clear();
            }
            mLinePageList.clear();
        }
    }


    /**
     * getLinePage does not store a page it creates, so the counter only persists when the page is
     * already in the map; addItem ensures this by calling getLineData first.
     */
    private String getNewID(int page) {
        DrawBoardPage pageInfo = getLinePage(page);

        return pageInfo.getNewID(page);
    }


    public void setLineData(int pageNumber, ArrayList<LineItem> list) {
        // The old page is dropped without clearing its lines, and a null or empty list leaves the
        // page absent until getLineData recreates it empty.
        mLinePageList.remove(Integer.valueOf(pageNumber));

        if (list == null || list.size() == 0)
            return;

        DrawBoardPage page = new DrawBoardPage();
        // The caller's list is adopted as it is rather than copied, so IDs assigned below are
        // written into the caller's own items.
        page.mList = list;

        LogUtil.d(TAG, "# setLineData:" + page.mList.size());
        // Example: with user u and page 3 the prefix is u_3_, and IDs u_3_7 and u_3_12 set mMaxID
        // to 12; IDs from another user or page, or with a non-numeric tail, are skipped.
        final String prefix = UserAccountInfoManager.getInstance().getUserId() + "_" + pageNumber + "_";
        for (int i = 0; i < page.mList.size(); i++) {
            LineItem item = page.mList.get(i);
            if (item == null || item.getLineId() == null || !item.getLineId().startsWith(prefix))
                continue;
            try {
                page.mMaxID = Math.max(page.mMaxID, Long.parseLong(item.getLineId().substring(prefix.length())));
            }
            catch (NumberFormatException e) {
                // not a generated ID
            }
        }
        // Runs after the max scan so that IDs generated for lines without one cannot repeat a
        // loaded ID.
        for (int i = 0; i < page.mList.size(); i++) {
            LineItem item = page.mList.get(i);

            if (item == null) {
                LogUtil.d(TAG, "# setLineData: item==null");
                continue;
            }

            if (item.getLineId() == null) {
                LogUtil.d(TAG, "# setLineData: item.getLineId()==null");
            }
            if (item.getLineId() == null || item.getLineId().isEmpty()) {
                item.setLineId(page.getNewID(pageNumber));
            }
        }

        mLinePageList.put(pageNumber, page);
    }


    public ArrayList<LineItem> getLineData(final int pageNumber) {
        DrawBoardPage page = null;
        // A missing page is created and stored, so the returned list is the live one and changes
        // made through it persist.
        if (mLinePageList.containsKey(pageNumber)) {
            page = mLinePageList.get(pageNumber);
        }

        if (page == null) {
            page = new DrawBoardPage();
            mLinePageList.put(pageNumber, page);
        }

        return page.mList;
    }


    public ArrayList<LineItem> getLineDataCopy(final int pageNumber) {
        ArrayList<LineItem> result = new ArrayList<LineItem>();

        ArrayList<LineItem> list = getLineData(pageNumber);
        for (int i = 0; i < list.size(); ++i) {
            LineItem item = list.get(i);
            result.add(item.copy());
        }

        return result;
    }


    private DrawBoardPage getLinePage(final int page) {
        DrawBoardPage pageInfo = null;
        if (mLinePageList.containsKey(page)) {
            pageInfo = mLinePageList.get(page);
        }

        if (pageInfo == null) {
            pageInfo = new DrawBoardPage();
        }

        return pageInfo;
    }


    public void addItem(int page, LineItem item) {
        ArrayList<LineItem> list = getLineData(page);
        item.setIsLastLine(true); // 선을 그린 이후의 미지정은 마지막 선이다.
        if (item.getLineId().isEmpty()) {
            item.setLineId(getNewID(page)); // ID가 없는 선은 새 ID를 셋팅한다.
            LogUtil.d(TAG, "addItem getNewID = " + item.getLineId());
        }
        // Stores a copy, so the caller's item, now carrying its ID and last-line flag, stays
        // separate from the stored line.
        list.add(item.copy());
    }


    public void UndoAddList(int page, ArrayList<LineItem> undo) {
        ArrayList<LineItem> list = getLineData(page);
        // Appends copies without assigning IDs, so restored lines keep the IDs they had.
        for (int i = 0; i < undo.size(); ++i) {
            LineItem item = undo.get(i);
            list.add(item.copy());
        }
    }


    // / <summary>
    // / eraser flag
    // / </summary>
    public void setEraserFlagByID(final int pageNumber, final String id) {
        ArrayList<LineItem> list = getLineData(pageNumber);
        for (int i = 0; i < list.size(); ++i) {
            LineItem item = list.get(i);
            if (item.getLineId().equals(id) == true) {
                item.setEraser(true);
                // Stops at the first match, so only one line with that ID is flagged.
                break;
            }
        }
    }


    // / <summary>
    // / eraser flag
    // / </summary>
    public void setEraserFlagByRect(final int pageNumber, final RectF rect) {
        // The rectangle is normalized in place, which changes the caller's RectF, because
        // RectF.contains returns false when left exceeds right or top exceeds bottom.
        if (rect.left > rect.right) {
            float t = rect.left;
            rect.left = rect.right;
            rect.right = t;
        }

        if (rect.top > rect.bottom) {
            float t = rect.top;
            rect.top = rect.bottom;
            rect.bottom = t;
        }

        ArrayList<LineItem> list = getLineData(pageNumber);
        for (int i = 0; i < list.size(); ++i) {
            LineItem item = list.get(i);
            // A line is flagged as soon as any one of its canvas points falls inside; the left and
            // top edges count as inside, the right and bottom edges do not.
            for (int n = 0; n < item.mCanvasPointArray.size(); ++n) {
                PointF pos = item.mCanvasPointArray.get(n);
                if (rect.contains(pos.x, pos.y) == true) {
                    item.setEraser(true);
                    break;
                }
            }
        }
    }


    public void removeEraserItemByFlag(final int pageNumber) {
        ArrayList<LineItem> list = getLineData(pageNumber);

        // The index advances only when nothing was removed, so a run of consecutive flagged lines
        // is not skipped.
        for (int i = 0; i < list.size();) {
            LineItem item = list.get(i);
            if (item.getEraser() == true) {
                list.remove(i);
            }
            else {
                ++i;
            }
        }
    }


    public ArrayList<LineItem> getEraserList(final int pageNumber) {
        ArrayList<LineItem> list = getLineData(pageNumber);
        ArrayList<LineItem> result = new ArrayList<LineItem>();
        for (int i = 0; i < list.size(); ++i) {
            LineItem t = list.get(i);
            if (t.getEraser() == true) {
                // Returns copies, so the result stays usable after removeEraserItemByFlag deletes
                // the originals.
                LineItem item = t.copy();
                result.add(item);
            }
        }

        return result;
    }


    public void removeEraserByList(final int pageNumber, final ArrayList<LineItem> redo) {
        ArrayList<LineItem> list = getLineData(pageNumber);
        for (int i = 0; i < redo.size(); ++i) {
            LineItem item = redo.get(i);
            // Each ID is removed from the live page list returned by getLineData.
            removeEraserItemById(item.getLineId(), list);
        }
    }


    // redo item remove
    public void removeEraserItemById(final String id, ArrayList<LineItem> list) {
        // Unlike setEraserFlagByID, this removes every line with the matching ID, advancing the
        // index only when nothing was removed.
        for (int i = 0; i < list.size();) {
            LineItem item = list.get(i);
            if (item.getLineId().equals(id) == true) {
                list.remove(i);
            }
            else {
                ++i;
            }
        }
    }
}
