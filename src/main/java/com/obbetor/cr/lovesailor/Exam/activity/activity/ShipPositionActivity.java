package com.obbetor.cr.lovesailor.Exam.activity.activity;

/**
 * 船舶评价里的船位数据：与工具页的船位查询是同一页面。
 */
public class ShipPositionActivity extends com.obbetor.cr.lovesailor.Activity.ShipPositionActivity {
}
