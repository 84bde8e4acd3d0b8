/*
 * Builds in-memory sample data for screens. getList fills instance lists with one text block plus
 * image, voice and video path lists and nests them inside mData. The static getMeFootBean creates
 * ten MeFootBean items whose content, audio, video and image fields vary with the loop index. The
 * getters and setters only expose or replace the lists that getList fills.
 */
package com.renvitix.lvcheng.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 测试用的假数据
 */
public class TextBean {
    /**
     * mData, list and the three path lists are instance fields, so entries that getList adds stay
     * in them across calls on the same instance.
     */
    List mData = new ArrayList();
    List list = new ArrayList();
    List<String> mPath = new ArrayList<>();
    List<String> mYuyin = new ArrayList<>();
    List<String> mShipin = new ArrayList<>();
    /**
     * Result shape: mData holds one element, list, which holds the text string, then mPath (5
     * entries), mYuyin (5) and mShipin (4).
     */
    public List getList(){

        // In each path list only one slot is non-empty: index 0 for images, 1 for voice and 3 for
        // video; the rest are empty strings.
        mPath.add("我是图片路径");
        mPath.add("");
        mPath.add("");
        mPath.add("");
        mPath.add("");
        mYuyin.add("");
        mYuyin.add("我是语音路径");
        mYuyin.add("");
        mYuyin.add("");
        mYuyin.add("");

        mShipin.add("");
        mShipin.add("");
        mShipin.add("");
        mShipin.add("我是视频路径");

        list.add(new String("    她是她，不相信一见钟情，却依然在期待谋一份干净纯粹的美好在某年某月某天突然就被她遇见。     她是她，偏执，固执，喜欢了一个人很多年，明明都已经知道结局了，却还在念念不忘。或许吧，青说的是对的，那种喜欢，不是因为那个人，而是因为那份感情很纯粹。     她是她，不喜欢高楼大厦，不喜欢繁华，喜欢丽江那样的地方，淡淡地，某一个风景秀丽，开一家小店，某个阳光灿烂的午后，在藤椅里慵懒地小憩。     她是她，很多的时候都很傻，很多人的时候很会笑，一个人的时候，安静地无以复加。     她是她，灵魂深处埋葬了忧伤。     她是她，不知道笑容还可以撑多久。"));
        // The path lists are added as references, so later changes to mPath, mYuyin or mShipin
        // show up inside the returned structure.
        list.add(mPath);
        list.add(mYuyin);
        list.add(mShipin);
        mData.add(list);
        return mData;
    }

    public List getmData() {
        return mData;
    }

    public void setmData(List mData) {
        this.mData = mData;
    }

    public void setList(List list) {
        this.list = list;
    }

    public List<String> getmPath() {
        return mPath;
    }

    public void setmPath(List<String> mPath) {
        this.mPath = mPath;
    }

    public List<String> getmYuyin() {
        return mYuyin;
    }

    public void setmYuyin(List<String> mYuyin) {
        this.mYuyin = mYuyin;
    }

    public List<String> getmShipin() {
        return mShipin;
    }

    public void setmShipin(List<String> mShipin) {
        this.mShipin = mShipin;
    }

    @Override
    public String toString() {
        return "TextBean{" +
                "mData=" + mData +
                ", list=" + list +
                ", mPath=" + mPath +
                ", mYuyin=" + mYuyin +
                ", mShipin=" + mShipin +
                '}';
    }


    /**
     * Builds a new list on each call and reads no instance state, which is why it can be static.
     */
    public static List<MeFootBean> getMeFootBean(){

        List<MeFootBean> meFootBeanList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MeFootBean meFootBean = new MeFootBean();
            // Even indexes get text, so items 0, 2, 4, 6 and 8 have content and the odd ones do
            // not.
            if(i%2==0) {
                meFootBean.setContent("她是她，不相信一见钟情，却依然在期待谋一份干净纯粹的美好在某年某月某天突然就被她遇见。她是她，不喜欢高楼大厦，不喜欢繁华，喜欢丽江那样的地方，淡淡地，某一个风景秀丽，开一家小店，某个阳光灿烂的午后，在藤椅里慵懒地小憩。");
            }
            // Indexes 0, 3, 6 and 9 get the audio URL and an audio count of 15.
            if(i%3==0){
                meFootBean.setAudioUrl("stringaudio.mp3");
                meFootBean.setAudioNum(15);
            }
            // Indexes 0, 4 and 8 get the video URL; item 0 therefore has text, audio and video
            // together.
            if(i%4==0){
                meFootBean.setVideoUrl("qitiandasheng.mp4");
            }
            meFootBean.setLocation("日本札幌");
            meFootBean.setTime("今天");
            List<String> stringList = new ArrayList<>();
            // Adds one entry for each even j below i, so i=0 gives an empty list and i=5 gives the
            // three entries for j=0, 2 and 4.
            for (int j = 0; j < i; j++) {
                if(j%2 == 0){
                    String str = j+"我是图片集合";
                    stringList.add(str);
                }
            }
            // Every item gets a list here, possibly empty, so getImageUrl is never left unset by
            // this method.
            meFootBean.setImageUrl(stringList);
            meFootBeanList.add(meFootBean);
        }
       return  meFootBeanList;
    }
}
