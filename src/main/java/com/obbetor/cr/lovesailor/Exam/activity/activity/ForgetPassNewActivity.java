package com.obbetor.cr.lovesailor.Exam.activity.activity;

import com.obbetor.cr.lovesailor.Activity.Company.ForgetPwActivity;

/**
 * 忘记密码（短信验证码重设密码），即ForgetPwActivity。
 */
public class ForgetPassNewActivity extends ForgetPwActivity {
}
