/*
 * Order notice; needPrint and needVoicePlay are true only when the status is exactly 1, so 0 or 2
 * means no.
 */
package com.garlavio.picking.bean;

public class NewOrder {

    public long id ;
    public String orderCode ;
    public int printStatus ;            //打印状态，1为需要打印
    public int voiceStatus ;            //语音播放状态，1为需要播放
    public String audioUrl ;

    public boolean needPrint() { return printStatus == 1 ; }

    public boolean needVoicePlay() { return voiceStatus == 1 ; }

}
