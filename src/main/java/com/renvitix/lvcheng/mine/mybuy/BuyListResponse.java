/*
 * Read-only entry of the bought places list, filled reflectively because it has no setters. Every
 * value, including the voice count and the gold spent, arrives as text and is returned unchanged,
 * so any number formatting is left to the list that shows it.
 */
package com.renvitix.lvcheng.mine.mybuy;

/**
 * Describe:已购景区 (Get_BuyPlace) 的一条：景区、所在国家和城市、购买的讲解数和花费的金币。
 * msg 不为空时 (如兑换所得) 该行只显示这段文字。
 */
public class BuyListResponse {
    private String id;
    private String placeName;
    private String placeImg;
    private String country;
    private String city;
    private String buyCount;
    private String buyGold;
    private String msg;

    public String getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceImg() {
        return placeImg;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getBuyGold() {
        return buyGold;
    }

    public String getMsg() {
        return msg;
    }
}
