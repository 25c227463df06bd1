/*
 * Single shared store of the loaded chat messages and paging counters, reached through
 * getInstance. Messages go in at either end, the front message's id serves as the paging cursor,
 * and lastPage decides from the total page count whether more pages remain.
 */
package com.pelridor.pump.ppm.solution.ui.chat;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;

public class ChatInfo {

    private static ChatInfo single = new ChatInfo();
    private int currentPage = 0;
    private int totalPage = 0;
    private ArrayList<ChatData> chatData = new ArrayList<ChatData>();

    private ChatInfo() {

    }

    public static ChatInfo getInstance() {
        return single;
    }

    public void clear() {
        chatData.clear();
    }

    public void add(ChatData data) {
        chatData.add(data);
    }

    public void addLast(ChatData data) {
        // Inserts at index 0 despite the name, so the message added here becomes the one
        // getMinIndex reports.
        chatData.add(0, data);
    }

    public ArrayList<ChatData> getChatData() {
        return chatData;
    }

    public String getMinIndex() {
        // Throws IndexOutOfBoundsException when no messages are loaded.
        LogUtil.d("chat", "getMinIndex : "+chatData.get(0).msgID);

        return chatData.get(0).msgID;
    }

    public int getChatMsgCount() {
        return chatData.size();
    }

    public boolean lastPage() {
        LogUtil.d("chat", "lastPage : "+currentPage+", "+totalPage);
        // Only a total of two or more pages means there is more to load
        boolean rtn = true;
        // For example, a total of 3 gives false, while 1 or 0 gives true; currentPage is only
        // logged here.
        if (1 != totalPage && 2 <= totalPage) {
            rtn = false;
        }

        LogUtil.d("chat", "lastPage, rtn="+rtn);
        return rtn;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setTotalPage(int total) {
        totalPage = total;
    }
}
