/*
 * Reports a role event to the role action. It sends the key as type, the current user's id and the
 * RoleInfo fields. The outcome is only logged under the XmSdk tag; the game gets no result.
 */
package com.brireren.sdk.impl;

import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.utils.HttpUtil;
import com.brireren.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RoleImpl {
    private static RoleImpl mInstance;

    public static synchronized RoleImpl getInstance(){
        if (mInstance == null){
            mInstance = new RoleImpl();
        }
        return mInstance;
    }

    public void setRoleInfo(String key, RoleInfo roleInfo){
        User user = LoginImpl.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("type", key);
        // Without a login the id goes out as an empty string. The server in the tests then answers
        // with an error, because no user has that id.
        params.put("user_id", user == null ? "" : user.getUser_id());
        params.put("server_id", roleInfo.getServer_id());
        params.put("role_id", roleInfo.getRole_id());
        params.put("role_name", roleInfo.getRole_name());
        params.put("role_level", roleInfo.getRole_level());
        HttpUtil.post("role", params, (data, msg) -> {
            if (data == null){
                LogUtils.e("上传角色信息失败: " + msg);
            }else {
                // The reply data is logged as JSON text. LeChenMainTest reads this line to check
                // that role_name and type arrived.
                LogUtils.i("上传角色信息成功: " + data);
            }
        });
    }
}
