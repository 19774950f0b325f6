package com.telnelio.netautoshows.modules.ucenter.event;

/**
 * Event: 关闭界面，所有ClientBasePage收到后关闭
 */
public class FinishPage {
}
