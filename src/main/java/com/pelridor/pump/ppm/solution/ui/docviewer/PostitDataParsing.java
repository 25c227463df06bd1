/*
 * Converts memo and post-it data to and from a JSON object with a single "list" array, using Gson.
 * makeMemoJson and makePostitJson write the same keys per entry, taken from MemoItem getters and
 * from MemoDataFromRemote fields. makePostitList reads such JSON back into a MemoDataFromRemote
 * array.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer;

import com.pelridor.pump.ppm.solution.net.data.MemoDataFromRemote;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000024;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostitDataParsing {
	private static final String TAG = PostitDataParsing.class.getSimpleName();

	/**
	 * Memo 전용
	 * 
	 * @param memoDatas
	 * @return
	 */
	public static String makeMemoJson(ArrayList<MemoItem> memoDatas) {
		// Returned as is when serialization throws, so callers get an empty result instead of an
		// exception.
		String resultText = "";
		try {
			Map<String, List<Map<String, Object>>> jsonData = new HashMap<String, List<Map<String, Object>>>();

			Gson gson = new Gson();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// A null list still produces {"list":[]}.
			if (memoDatas != null) {
				for (int i = 0, len = memoDatas.size(); i < len; i++) {
					Map<String, Object> data = new HashMap<String, Object>();
					// msgId is the 1-based position in the list, e.g. the third memo gets 3; it is
					// regenerated on each call.
					data.put("msgId", i + 1);
					data.put("memoBGColor", memoDatas.get(i).getBgImageType());
					data.put("memoXpoint", memoDatas.get(i).getPoint().x);
					data.put("memoYpoint", memoDatas.get(i).getPoint().y);
					data.put("messageSize", memoDatas.get(i).getFontSize());
					data.put("messageColor", memoDatas.get(i).getFontColor());
					data.put("message", memoDatas.get(i).getMemoData());
					list.add(data);
				}
			}

			jsonData.put("list", list);

			resultText = gson.toJson(jsonData);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
		
		return resultText;
	}

	/**
	 * 포스트잇 전용
	 * 
	 * @param postitsData
	 * @return
	 */
	public static String makePostitJson(ArrayList<MemoDataFromRemote> postitsData) {
		String resultText = "";
		try {
			Map<String, List<Map<String, Object>>> jsonData = new HashMap<String, List<Map<String, Object>>>();

			Gson gson = new Gson();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (postitsData != null) {
				for (int i = 0, len = postitsData.size(); i < len; i++) {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("msgId", i + 1);
					data.put("memoBGColor", postitsData.get(i).memoBGColor);
					data.put("memoXpoint", postitsData.get(i).memoXpoint);
					data.put("memoYpoint", postitsData.get(i).memoYpoint);
					data.put("messageSize", postitsData.get(i).messageSize);
					data.put("messageColor", postitsData.get(i).messageColor);
					data.put("message", postitsData.get(i).message);
					list.add(data);
				}
			}
			
			jsonData.put("list", list);

			resultText = gson.toJson(jsonData);
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
		}
		
		return resultText;
	}

	/**
	 * Unlike the writers, failures are rethrown: a parse error or null input (for which Gson
	 * returns no object, so reading list fails) becomes a plain Exception carrying the original's
	 * text.
	 */
	public static MemoDataFromRemote[] makePostitList(String postitJson) throws Exception {
		try {
			ResponseM00000024 item = new Gson().fromJson(postitJson, ResponseM00000024.class);
			// Returns the parsed array as Gson built it; a JSON object without "list" gives null
			// here.
			return item.list;
		} catch (Exception e) {
			LogUtil.ex(TAG, e);
			throw new Exception(e.toString());
		}
	}
}
