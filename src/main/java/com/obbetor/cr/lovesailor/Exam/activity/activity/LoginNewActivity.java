package com.obbetor.cr.lovesailor.Exam.activity.activity;

import com.obbetor.cr.lovesailor.Activity.Company.LoginActivity;

/**
 * 登录页（船员/公司登录、注册、忘记密码），即LoginActivity。
 */
public class LoginNewActivity extends LoginActivity {
}
