package com.ld.projectcore.bean;

/**
 * Card configuration; cardType and values are ints here although the sample describes them as
 * text.
 */
public class PackageConfigBean {
    /*
{
	"title": "卡界面标题",
	"description": "卡界面描述",
	"cardType": "直升卡类型",
	"values": "直升卡发放值",
	"Sort": 0,
	"cardName": "卡名称"
}
     */

    public String title;
    public String description;
    public int cardType;
    public int values;

    public String cardName;
}
