/*
 * Routes integer action codes raised by UI containers either to a screen in HZSDKUI or to a
 * network request, and reports each outcome back to the container through notifyDataChanged.
 * handleAction switches on the code; request helpers read their inputs from the Bundle under
 * "ActionCode.Argument.*" keys, call IConnector and act in a DefaultCallback. The four
 * collaborators are fixed at construction and shared by every case. A result counts as a success
 * only when its ret equals 1, which gates toasts, closing the container, presenter updates and
 * follow-up logins through HZSDK.
 */
package com.jalnoren.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.IConnector;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.data.entity.AccountCache;
import com.jalnoren.game.sdk.net.DefaultCallback;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.BaseResultBean;
import com.jalnoren.game.sdk.net.model.FastRegResultBean;
import com.jalnoren.game.sdk.net.model.HistoryLoginResultBean;
import com.jalnoren.game.sdk.net.model.LoginBaseResultBean;
import com.jalnoren.game.sdk.net.model.RegisterResultBean;
import com.jalnoren.mobile.utils.SDKSharePreferences;

/**
 * Has no state of its own beyond the four collaborators, so the same instance can serve any number
 * of containers.
 */
class HZSDKActionListener implements IActionListener {
    private HZSDK sdk;
    private IPresenter iPresenter;
    private IConnector iConnector;
    private HZSDKUI ui;

    /**
     * Being private, this keeps outside code on the four-argument constructor so no collaborator
     * is left unset.
     */
    private HZSDKActionListener() {
    }

    /*package*/ HZSDKActionListener(HZSDK sdk, IPresenter presenter, IConnector connecter, HZSDKUI ui) {
        // All four references are kept for the listener's lifetime; the callbacks below read them
        // when results arrive, not when the request is made.
        this.sdk = sdk;
        this.iPresenter = presenter;
        this.iConnector = connecter;
        this.ui = ui;
    }

    @Override
    public void handleAction(final int action, final IActionContainer container, Bundle args) {
        Log.d(" handleAction: " + action);
        switch (action) {
            case ActionCode.ACTION_LOGOUT://注销
                // Records the binding-phone flag under the current user name before the logout
                // request is sent.
                SDKSharePreferences.setShowBindingPhoneFlagT(sdk.getActivity(container), iPresenter.getUserInfo().getUname());

                sdk.logout(sdk.getActivity(container), new RequestCallback() {
                    @Override
                    public void onRequestFinished(String result, Object data) {
                        // The callback runs after the request finishes, so the container is
                        // checked here; it is closed first and then given the logout data.
                        if (container != null) {
                            container.close();
                            container.notifyDataChanged(action, data);
                        }
                    }
                });
                break;
            case ActionCode.ACTION_GET_ACCOUNT://随机秒注册
                getRandomAccount(action, container);
                break;
            case ActionCode.ACTION_SHOW_REGISTER_AGREEMENT:
                ui.showRegisterAgreementDialog(sdk.getActivity(container), iPresenter.getRegisterAgreementUrl());
                break;
            case ActionCode.ACTION_SHOW_SET_PASSWORD://随机秒注册界面
                ui.showSetPasswordDialog(sdk.getActivity(container), container, args.getString("ActionCode.Argument.account"));
                break;
            case ActionCode.ACTION_SHOW_REGISTER_DIALOG://注册界面
                // A register dialog opened from a child screen is attached to that screen's
                // parent; otherwise it uses the container itself, which may be null.
                IActionContainer parentContainer;
                if (container != null && container.getParentContainer() != null) {
                    parentContainer = container.getParentContainer();
                } else {
                    parentContainer = container;
                }
                ui.showRegisterDialog(sdk.getActivity(container), args.getInt("ActionCode.Argument.regPattern"), parentContainer);
                break;
            case ActionCode.ACTION_SHOW_FORGET_DIALOG://忘记密码界面
                ui.showForgetPwdDialog(sdk.getActivity(container), container);
                break;
            case ActionCode.ACTION_LOGIN://缓存账号密码后登录
                // Credentials are cached only when both account and password are non-empty;
                // otherwise login starts without touching the cache.
                if (args != null && !TextUtils.isEmpty(args.getString("ActionCode.Argument.account")) && !TextUtils.isEmpty(args.getString("ActionCode.Argument.password"))) {
                    iPresenter.getLoginCredentials().saveCurrentAccountCache(
                            args.getString("ActionCode.Argument.account"), args.getString("ActionCode.Argument.password"), 0);
                }
                sdk.doLogin(sdk.getActivity(container));
                break;
            case ActionCode.ACTION_SHOW_ACCOUNT_DIALOG:
                // Only sets a state flag on the SDK; no dialog is opened here.
                sdk.setShowAccountState(true);
                break;
            case ActionCode.ACTION_SHOW_REALNAME_VERIFY:
                ui.showRealNameFragment(sdk.getActivity(container), args, true, null, container);
                break;
            case ActionCode.ACTION_SHOW_FIND_PASSWORD_DIALOG:
                ui.showFindPwdDialog(sdk.getActivity(container), container);
                break;
            case ActionCode.ACTION_SHOW_BOUND_ACCOUNT_LIST_DIALOG://显示绑定账号列表
                String mobile = args.getString("ActionCode.Argument.phone");
                // The list is attached to the parent of the calling container rather than the
                // container itself.
                ui.showBoundAccountListDialog(sdk.getActivity(container), mobile, container.getParentContainer());
                break;
            case ActionCode.ACTION_GUEST_LOGIN://快速登录得到账号
                // Stays false when args is null or the key is absent.
                boolean show = false;
                if (args != null) {
                    show = args.getBoolean("ActionCode.Argument.data", false);
                }
                sdk.guestLogin(sdk.getActivity(container), show, null);
                break;
            case ActionCode.ACTION_SHOW_BIND_PHONE:
                ui.showBindPhoneFragment(sdk.getActivity(container), args, container);
                break;
            case ActionCode.ACTION_SHOW_MODIFY_PASSWORD:
                ui.showModifyPasswordFragment(sdk.getActivity(container), container);
                break;
            case ActionCode.ACTION_REQUEST_REALNAME_VERIFY:
                requestRealNameVerify(action, container, args);
                break;
            case ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE:
                getVerificationCode(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_BIND_PHONE:
                bindPhone(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_MODIFY_PASSWORD:
                modifyPassword(action, container, args);
                break;
            case ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE:
                getFindPasswordVerificationCode(action, container, args);
                break;
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
                verifyFindPasswordVerificationCode(action, container, args);
                break;
            case ActionCode.ACTION_FIND_PASSWORD:
                findPassword(action, container, args);
                break;
            case ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE:
                getRegisterVerificationCode(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE://手机注册
            case ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT://选择账号注册
                register(action, container, args);
                break;
            case ActionCode.ACTION_GET_PHONE_CODE:
                sendCodeToPhone(action, container, args);
                break;
            case ActionCode.ACTION_GET_BOUND_ACCOUNT_LIST:
                requestBoundAccountList(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER: // 手机快速登录
                requestLoginResult(action, container, args);
                break;
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE:
                requestLoginCode(action, container, args);
                break;

        }
    }

    /**
     * Dismisses the progress indicator before handing the generated account, or null, to the
     * container.
     */
    private void getRandomAccount(final int action, final IActionContainer container) {
        sdk.getRandomAccount(sdk.getActivity(container), new DefaultCallback<FastRegResultBean>() {
            @Override
            public void onResult(String result, FastRegResultBean data) {
                ui.dismissProgress();
                container.notifyDataChanged(action, data);
            }
        });
    }

    /**
     * 获取注册手机验证码
     */
    private void getRegisterVerificationCode(final int action, final IActionContainer container, Bundle args) {
        // Whatever the result, the container receives it unchanged, with no ret check here.
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getRegisterVerificationCode(phone, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean data) {
                container.notifyDataChanged(action, data);
            }
        });
    }

    /**
     * Serves both registration actions with one callback; only the request sent at the end
     * differs.
     */
    private void register(final int action, final IActionContainer container, Bundle args) {
        final String account = args.getString("ActionCode.Argument.account");
        final String phone = args.getString("ActionCode.Argument.phone");
        final String code = args.getString("ActionCode.Argument.code");
        final String pwd = args.getString("ActionCode.Argument.password");
        RequestCallback callback = new DefaultCallback<RegisterResultBean>() {
            @Override
            public void onResult(String result, RegisterResultBean resultBean) {
                if (resultBean != null) {
                    if (resultBean.ret == 1) {
                        // Prefers the account name and falls back to the phone, e.g. account ""
                        // and phone "p" gives uname "p".
                        String uname = TextUtils.isEmpty(account) ? phone : account;
                        sdk.dispatchRegisterEvent(uname, action);
                        // The login type follows the action: phone registration logs in as a phone
                        // account, any other as a named account.
                        int loginType = action == ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE ? AccountCache.TYPE_ACCOUNT_PHONE : AccountCache.TYPE_ACCOUNT_NAME;
                        sdk.requestLogin(sdk.getActivity(container), uname, pwd, loginType, null);
                    }
                    // Runs for every non-null result, failures included, so the container can show
                    // server errors; a null result is dropped silently.
                    container.notifyDataChanged(action, resultBean);
                }
            }
        };
        // Only these two actions start a request; for any other code the callback is built but
        // never used.
        if (action == ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE) {
            iConnector.registerByPhone(phone, code, pwd, callback);
        } else if (action == ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT) {
            iConnector.registerByAccount(sdk.getActivity(container), account, pwd, callback);
        }
    }

    /**
     * On success it records the birth year, updates the container, and then either logs in or
     * refreshes the user status.
     */
    private void requestRealNameVerify(final int action, final IActionContainer container, Bundle args) {
        final String realName = args.getString("ActionCode.Argument.realName");
        final String idCard = args.getString("ActionCode.Argument.idCard");
        final String account = args.getString("ActionCode.Argument.account");
        final String password = args.getString("ActionCode.Argument.password");
        RequestCallback callback = new DefaultCallback<BaseResultBean>() {
            @Override
            public void onResult(String result, BaseResultBean resultBean) {
                if (resultBean != null) {
                    if (resultBean.ret == 1) {
                        // Takes the four characters at indexes 6 to 9; an ID string with "1990" in
                        // those positions yields "1990".
                        String birth = idCard.substring(6, 10);
                        iPresenter.getUserInfo().setYearOfBirth(birth);
                        if (container != null) {
                            ui.showToast(sdk.getActivity(container), "已认证！");
                            container.notifyDataChanged(action, resultBean);
                            container.close();
                        }
                        // A user not yet logged in gets the supplied credentials cached, if both
                        // are non-empty, and then a login; a logged-in user only triggers a status
                        // refresh.
                        if (!iPresenter.isLogged()) {
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                                iPresenter.getLoginCredentials().saveCurrentAccountCache(account, password, 0);
                            }

                            sdk.doLogin(sdk.getActivity(container));
                        } else {
                            sdk.onUserStatusChange();
                        }
                    }
                }
            }
        };
        // The game data flag picks the verification endpoint; both share the same callback.
        if (iPresenter.getGameData().nppaVerify) {
            iConnector.nppaRealNameVerify(realName, idCard, callback);
        } else {
            iConnector.realNameVerify(realName, idCard, callback);
        }
    }

    /**
     * A successful send shows only a toast; the container hears about failed sends only, and a
     * null result is just logged.
     */
    private void getVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getBindPhoneVerificationCode(phone, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean data) {
                if (data == null) {
                    Log.d("getBindPhoneVerificationCode fail");
                } else {
                    if (data.ret == 1) {
                        ui.showToast(sdk.getActivity(container), ResLoader.get(sdk.getActivity(container)).getString("yj_code_sent_text"));
                    } else {
                        container.notifyDataChanged(action, data);
                    }
                }
            }
        });
    }

    /**
     * Only success reaches the UI: it marks the phone as bound, refreshes user status, notifies,
     * then closes. A failed result does nothing.
     */
    private void bindPhone(final int action, final IActionContainer container, Bundle args) {
        String code = args.getString("ActionCode.Argument.code");
        iConnector.requestBindPhone(code, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean data) {
                if (data == null) {
                    Log.d("bindPhone fail");
                } else {
                    if (data.ret == 1) {
                        ui.showToast(sdk.getActivity(container), "绑定成功");
                        iPresenter.getLoginCredentials().setBindPhone(true);
                        sdk.onUserStatusChange();
                        container.notifyDataChanged(action, data);
                        container.close();
                    }
                }
            }
        });
    }

    /**
     * newPwd is final because the callback uses it after the request returns.
     */
    private void modifyPassword(final int action, final IActionContainer container, Bundle args) {
        String oldPwd = args.getString("ActionCode.Argument.oldPassword");
        final String newPwd = args.getString("ActionCode.Argument.newPassword");

        iConnector.modifyPassword(oldPwd, newPwd, new DefaultCallback<LoginBaseResultBean>() {
            @Override
            public void onResult(String result, LoginBaseResultBean data) {
                if (data == null) {
                    Log.d("modifyPassword fail");
                } else {
                    if (data.ret == 1) {
                        ToastUtils.toastShow(sdk.getActivity(container), "修改密码成功");
                        // Updates the stored password for the current user name so later automatic
                        // logins use the new one.
                        iPresenter.getLoginCredentials().modifyPassword(iPresenter.getLoginCredentials().getUname(), newPwd);
                        if (container != null) {
                            container.close();
                        }
                    } else {
                        // Failures are passed to the container so it can stay open and show them.
                        if (container != null) {
                            container.notifyDataChanged(action, data);
                        }
                    }
                }
            }
        });
    }


    private void getFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String account = args.getString("ActionCode.Argument.account");
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getFindPasswordVerificationCode(account, phone, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean resultBean) {
                // Null results are dropped; any other result reaches the container whatever its
                // ret.
                if (resultBean != null) {
                    container.notifyDataChanged(action, resultBean);
                }
            }
        });
    }


    private void verifyFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle args) {
        String account = args.getString("ActionCode.Argument.account");
        String phone = args.getString("ActionCode.Argument.phone");
        String code = args.getString("ActionCode.Argument.code");
        iConnector.verifyFindPasswordVerificationCode(account, phone, code, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean resultBean) {
                // Forwards the result even when it is null.
                container.notifyDataChanged(action, resultBean);
            }
        });
    }

    private void findPassword(final int action, final IActionContainer container, Bundle args) {
        String account = args.getString("ActionCode.Argument.account");
        String password = args.getString("ActionCode.Argument.password");
        iConnector.findPassword(account, password, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean resultBean) {
                if (resultBean != null) {
                    // Notifies before closing so the container handles the data while it is still
                    // open.
                    container.notifyDataChanged(action, resultBean);
                    if (resultBean.ret == 1) {
                        container.close();
                    }
                }
            }
        });
    }


    /**
     * Sends the code and forwards the result, null included, with no ret check.
     */
    private void sendCodeToPhone(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.sendCode2Phone(phone, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean data) {
                container.notifyDataChanged(action, data);
            }
        });
    }


    /**
     * The account list, or null, goes straight to the container.
     */
    private void requestBoundAccountList(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.getBoundPhoneAccountList(phone, new DefaultCallback<HistoryLoginResultBean>() {
            @Override
            public void onResult(String result, HistoryLoginResultBean data) {
                container.notifyDataChanged(action, data);
            }
        });
    }

    /**
     * 用手机和验证码直接登录
     */
    private void requestLoginResult(final int action, final IActionContainer container, Bundle args) {
        final String phone = args.getString("ActionCode.Argument.phone");
        final String code = args.getString("ActionCode.Argument.code");
        iConnector.loginAndRegWithPhone(phone, code, new DefaultCallback<RegisterResultBean>() {
            @Override
            public void onResult(String result, RegisterResultBean data) {
                if (data != null) {
                    if (data.ret == 1) {
                        // The container is told first, then a login request follows.
                        container.notifyDataChanged(action, data);
                        // When the server returns a password, logging in uses it; otherwise a
                        // register event is dispatched and the SMS code itself is sent as the
                        // password.
                        if (data.getPwd() != null) {
                            sdk.requestLogin(sdk.getActivity(container), data.getUname(), data.getPwd(), AccountCache.TYPE_ACCOUNT_PHONE, null);
                        } else {
                            sdk.dispatchRegisterEvent(data.getUname(), action);
                            sdk.requestLogin(sdk.getActivity(container), data.getUname(), code, AccountCache.TYPE_ACCOUNT_PHONE, null);
                        }
                    }
                }
            }
        });
    }


    /**
     * Requests a login SMS code and forwards the result, null included, to the container.
     */
    private void requestLoginCode(final int action, final IActionContainer container, Bundle args) {
        String phone = args.getString("ActionCode.Argument.phone");
        iConnector.requestLoginPhoneCode(phone, new DefaultCallback<LoginBaseResultBean>() {

            @Override
            public void onResult(String result, LoginBaseResultBean data) {
                container.notifyDataChanged(action, data);
            }
        });
    }
}
