/*
 * Plain data holder for one ad's text, link, image, name and start and end times.
 */
package com.garlavio.p2p.recmmend;

public class Ad {

    public String title;
    public String content;
    public String linkUrl;
    public String imageUrl;
    public String imageTitle;//活动标题
    public String startTime;
    public String endTime;
    public String name;

}
