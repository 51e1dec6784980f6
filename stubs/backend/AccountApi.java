package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts on the server replacement: verification codes (kept in data.codes by mobile, where a
 * test reads them as the phone would read the SMS), register, login, passwords, name, head photo
 * and logout. A user's password is kept as the app sends it (pwd, CommonEncrypt's SHA-256 hex);
 * a seeded user may hold it plain (password).
 */
class AccountApi {

    private static final Random random = new Random();

    static void install(final Backend backend) {
        // type 3: a code to register a new mobile; type 5: a code to reset a user's password
        backend.endpoint("auth/getCode", call -> {
            String mobile = call.need("phone");
            boolean known = find(backend, mobile) != null;
            if ("3".equals(call.get("type")) && known) {
                throw new Backend.ApiError("100001", "该手机号已注册");
            }
            if ("5".equals(call.get("type")) && !known) {
                throw new Backend.ApiError("000002", "用户不存在");
            }
            codes(backend).put(mobile, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        backend.endpoint("user/register", call -> {
            String mobile = call.need("mobile");
            if (find(backend, mobile) != null) {
                throw new Backend.ApiError("100001", "该手机号已注册");
            }
            useCode(backend, mobile, call.need("verificationCode"));
            JSONObject user = new JSONObject().fluentPut("mobile", mobile).fluentPut("pwd", call.need("pwd"))
                    .fluentPut("nickName", "");
            backend.data.getJSONArray("users").add(user);
            return signIn(user, call);
        });
        backend.endpoint("user/login", call -> {
            JSONObject user = UserApi.user(backend, call.need("mobile"));
            checkPassword(user, call.need("pwd"));
            return signIn(user, call);
        });
        backend.endpoint("user/forgetpwd", call -> {
            JSONObject user = UserApi.user(backend, call.need("mobile"));
            useCode(backend, user.getString("mobile"), call.need("verificationCode"));
            setPassword(user, call.need("pwd"));
            return null;
        });
        backend.endpoint("user/updpwd", call -> {
            JSONObject user = UserApi.user(backend, call.need("mobile"));
            checkPassword(user, call.need("pwd"));
            setPassword(user, call.need("newpwd"));
            return null;
        });
        backend.endpoint("user/updname", call -> {
            UserApi.user(backend, call.need("mobile")).put("nickName", call.need("nickName"));
            return null;
        });
        // the photo is kept on the user and served at the address that the answer gives
        backend.endpoint("user/upload", call -> {
            JSONObject user = signedIn(backend, call);
            byte[] photo = call.files.get("headPhoto");
            if (photo == null || photo.length == 0) {
                throw new Backend.ApiError("000001", "参数headPhoto不能为空");
            }
            user.put("photo", Base64.getEncoder().encodeToString(photo));
            user.put("headPhoto", backend.url() + "user/photo?mobile=" + user.getString("mobile") + "&v=" + UUID.randomUUID());
            return new JSONObject().fluentPut("headPhoto", user.getString("headPhoto"));
        });
        backend.download("user/photo", call -> Base64.getDecoder().decode(UserApi.user(backend, call.need("mobile")).getString("photo")));
        backend.endpoint("user/logout", call -> {
            signedIn(backend, call).remove("token");
            return null;
        });
        backend.download("html/userAgreement.html", call -> ("<html><head><meta charset=\"utf-8\"><title>用户服务协议</title></head>"
                + "<body><h3>用户服务协议</h3><p>欢迎使用身边小店。注册即表示您同意本协议：请妥善保管账号和密码，"
                + "账号下的订单与支付由您本人负责；我们仅为提供服务使用您的手机号与收货信息。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The user whose mobile and token the call names, refused when the token is not the user's. */
    static JSONObject signedIn(Backend backend, Backend.Call call) {
        return signedIn(backend, call.need("mobile"), call.need("token"));
    }

    static JSONObject signedIn(Backend backend, String mobile, String token) {
        JSONObject user = UserApi.user(backend, mobile);
        if (!token.equals(user.getString("token"))) {
            throw new Backend.ApiError("100004", "登录已失效，请重新登录");
        }
        return user;
    }

    private static JSONObject find(Backend backend, String mobile) {
        try {
            return UserApi.user(backend, mobile);
        } catch (Backend.ApiError e) {
            return null;
        }
    }

    private static JSONObject codes(Backend backend) {
        if (!backend.data.containsKey("codes")) {
            backend.data.put("codes", new JSONObject());
        }
        return backend.data.getJSONObject("codes");
    }

    /** A code serves once: the one last sent to the mobile. */
    private static void useCode(Backend backend, String mobile, String code) {
        if (!code.equals(codes(backend).getString(mobile))) {
            throw new Backend.ApiError("100002", "验证码错误");
        }
        codes(backend).remove(mobile);
    }

    private static void checkPassword(JSONObject user, String pwd) {
        String stored = user.containsKey("pwd") ? user.getString("pwd") : sha256(user.getString("password"));
        if (!pwd.equals(stored)) {
            throw new Backend.ApiError("100003", "密码错误");
        }
    }

    private static void setPassword(JSONObject user, String pwd) {
        user.remove("password");
        user.put("pwd", pwd);
    }

    /** A new token; the installation is kept so that pushes reach it. */
    private static JSONObject signIn(JSONObject user, Backend.Call call) {
        user.put("token", UUID.randomUUID().toString());
        user.put("pushToken", call.get("terminalCode"));
        user.put("terminalType", call.get("terminalType"));
        return new JSONObject().fluentPut("userName", user.getString("mobile")).fluentPut("token", user.getString("token"))
                .fluentPut("nickName", user.getString("nickName")).fluentPut("headPhoto", user.getString("headPhoto"));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
