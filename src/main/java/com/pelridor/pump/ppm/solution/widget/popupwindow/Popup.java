package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.view.View;

import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;

/**
 * 이 클래스는 각 팝업을 위해 사용이 되는 클래스입니다.
 * 팝업을 목적에 맞게 만들 때,
 * 팝업창의 멤버를 이 클래스를 통해 변경할 수 있습니다.
 */
public class Popup {
    /**
     * The wrapped popup. Every call is passed straight on to it, so it must not be null.
     */
    protected ImCommonPopup popup;

    public Popup(ImCommonPopup popup) {
        this.popup = popup;
    }

    /**
     * 이 함수는 팝업 창 모드 시 위치를 정해주는 명령어 입니다.
     * @param x 왼쪽 위치 수치
     * @param y 위쪽 위치 수치
     */
    public void SetPosition(int x, int y) {
        popup.setPosition(x, y);
    }

    /**
     * 이 함수는 ImCommonPopup 추상 클래스에 있는
     * setPositionSelectOne을 호출하기 위한 함수입니다.
     * setPositionSelectOne에 대한 자세한 설명은 ImCommonPopup 클래스를 참조해주세요.
     * @param positionNum
     * @param isOption
     */
    public void setPositionSelectOne(int positionNum, int isOption) {
        popup.setPositionSelectOne(positionNum, isOption);
    }

    /**
     * 이 함수는 팝업을 표시시키는 함수입니다.
     */
    public void show(){
        popup.show();
    }

    /**
     * This does nothing, so subclasses must override it to have any effect.
     */
    public void InitPopup(View popupView, View ParentView, int Width, int height){};
    public ImCommonPopup getPopup(){return popup;}
    public boolean isShowing(){return popup.isShowing();}
}
