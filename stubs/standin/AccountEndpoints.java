/*
 * Stand-in (not part of the app): the API endpoints of the account jobs: SMS codes issued and checked, a phone bound to
 * an account, a new phone account registered, the security check before a bind, the second
 * password, the activation page and the account cancellation (answered later over the room socket,
 * RoomServer.answerCancellation). Registered on standin.ApiServer; each works on standin.Store.
 *
 * The phone requests send their query RSA-encrypted. The stand-in makes its own key pair when it
 * starts; runs and tests point the app's key setting (live.rsa, read by RsaUtil) at its public
 * key, publicKeyXml(), as live.server points the hosts here.
 */
package standin;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;

public final class AccountEndpoints {

    /** The salt the app signs chk with (a placeholder the code keeps; the stand-in uses the same). */
    private static final String SALT = "YOUR_SIGN_SALT";
    private static final KeyPair KEYS;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private AccountEndpoints() {
    }

    static void register() {
        ApiServer.route("Api/PhoneBind/VerifyPhone.aspx", AccountEndpoints::verifyPhone);
        ApiServer.route("v2_5_5/Register/reg.aspx", AccountEndpoints::register);
        ApiServer.route("ThirdApi/getUserToken.aspx", AccountEndpoints::userToken);
        ApiServer.route("Api/PhoneBind/validEncrypted.aspx", AccountEndpoints::validEncrypted);
        ApiServer.route("Api/PhoneBind/validAnswer.aspx", AccountEndpoints::validAnswer);
        ApiServer.route("Api/PhoneBind/validSecondPwd.aspx", AccountEndpoints::validSecondPwd);
        ApiServer.route("v3_7_3/SetSecondPwd.aspx", AccountEndpoints::setSecondPwd);
        ApiServer.route("Api/User/UserLogOut.aspx", AccountEndpoints::userLogOut);
        ApiServer.route("v3_7_2/useractivation.html", AccountEndpoints::activationPage);
        ApiServer.route("v3_7_2/useractivation.aspx", AccountEndpoints::activate);
    }

    /** The public key the app encrypts with, in the XML form RsaUtil reads. */
    public static String publicKeyXml() {
        RSAPublicKey key = (RSAPublicKey) KEYS.getPublic();
        return "<RSAKeyValue><Modulus>" + base64(key.getModulus()) + "</Modulus><Exponent>"
                + base64(key.getPublicExponent()) + "</Exponent></RSAKeyValue>";
    }

    /**
     * Raw PhoneBindResponseBean {success, msg}. RSA param: pType 1 checks the phone is free, 2
     * sends a code, 4 checks the code (registration). Plain pType 3 binds the phone to the user
     * whose token is the key.
     */
    private static Reply verifyPhone(Call c) throws Exception {
        Map<String, String> q = c.param("param") != null ? query(decrypt(c.param("param"))) : c.params;
        Store store = Store.get();
        String phone = q.get("number");
        String pType = q.get("pType");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return bindAnswer(false, "手机号格式错误");
        }
        int idx = parseInt(q.get("userIdx"));
        switch (pType == null ? "" : pType) {
            case "1":
                for (Store.Account a : store.accountsByPhone(phone)) {
                    if (a.idx != idx) return bindAnswer(false, "该手机号已被使用");
                }
                return bindAnswer(true, "ok");
            case "2":
                store.issueCode(phone);
                return bindAnswer(true, "验证码已发送");
            case "4":
                return store.checkCode(phone, q.get("code")) ? bindAnswer(true, "ok") : bindAnswer(false, "验证码错误");
            case "3":
                Store.Account a = store.account(idx);
                if (a == null || q.get("key") == null || !q.get("key").equals(store.token(idx))) {
                    return bindAnswer(false, "验证失败");
                }
                if (!store.checkCode(phone, q.get("code"))) return bindAnswer(false, "验证码错误");
                store.useCode(phone);
                store.setPhone(idx, phone);
                return bindAnswer(true, "绑定成功");
            default:
                return bindAnswer(false, "unknown pType " + pType);
        }
    }

    /** Raw RegisterResultBean {status (0 = done), msg, useridx, pwd} of a new phone account. */
    private static Reply register(Call c) {
        Store store = Store.get();
        String phone = c.param("phonenum");
        String pwd = c.param("pwd");
        Map<String, Object> bean = new LinkedHashMap<>();
        if (pwd == null || pwd.length() < 6) {
            bean.put("status", 2);
            bean.put("msg", "密码格式错误");
        } else if (!store.checkCode(phone, c.param("code"))) {
            bean.put("status", 1);
            bean.put("msg", "验证码错误");
        } else if (!store.accountsByPhone(phone).isEmpty()) {
            bean.put("status", 3);
            bean.put("msg", "该手机号已注册");
        } else {
            store.useCode(phone);
            Store.Account a = store.createAccount(phone, pwd, parseInt(c.param("usex")) == 0 ? 0 : 1);
            bean.put("status", 0);
            bean.put("msg", "注册成功");
            bean.put("useridx", a.idx);
            bean.put("pwd", pwd);
        }
        return ApiServer.json(bean);
    }

    /**
     * {data: {userToken}}: param is the padded URL-encoded query (userIdx, userId and the padded
     * MD5 of the password), checked against the store.
     */
    private static Reply userToken(Call c) throws Exception {
        Map<String, String> q = query(URLDecoder.decode(unpad(c.param("param")), "UTF-8"));
        Store store = Store.get();
        int idx = parseInt(q.get("userIdx"));
        Store.Account a = store.account(idx);
        if (a == null || !md5(a.password).equalsIgnoreCase(unpad(q.get("password")))) {
            return ApiServer.fail("A00002", "账号或密码错误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userToken", store.token(idx));
        return ApiServer.ok(data);
    }

    /**
     * The security check before a bind: A00001 asks the account's security questions (results
     * question1-3), A00009 the second password, A00006 lets it on.
     */
    private static Reply validEncrypted(Call c) {
        Store.Account a = Store.get().account(parseInt(c.param("userIdx")));
        if (a == null || c.param("key") == null || !c.param("key").equals(Store.get().token(a.idx))) {
            return security("A00002", "验证失败");
        }
        Map<String, Object> questions = new LinkedHashMap<>();
        for (String question : Store.get().securityQuestions(a.idx).keySet()) {
            questions.put("question" + (questions.size() + 1), question);
        }
        if (!questions.isEmpty()) return security("A00001", "请回答密保问题", questions);
        return a.secondPwd != null ? security("A00009", "请输入二级密码") : security("A00006", "ok");
    }

    /**
     * param: the URL-encoded query of userId, answerOne-Three and questionOne-Three (each
     * URL-encoded again), key and userIdx. A00007 when each question asked has its answer.
     */
    private static Reply validAnswer(Call c) throws Exception {
        Map<String, String> q = query(URLDecoder.decode(c.param("param"), "UTF-8"));
        Store.Account a = Store.get().account(parseInt(q.get("userIdx")));
        if (a == null || q.get("key") == null || !q.get("key").equals(Store.get().token(a.idx))) {
            return security("A00002", "验证失败");
        }
        String[] place = {"One", "Two", "Three"};
        int n = 0;
        for (Map.Entry<String, String> e : Store.get().securityQuestions(a.idx).entrySet()) {
            String question = URLDecoder.decode(q.getOrDefault("question" + place[n], ""), "UTF-8");
            String answer = URLDecoder.decode(q.getOrDefault("answer" + place[n++], ""), "UTF-8");
            if (!e.getKey().equals(question) || !e.getValue().equalsIgnoreCase(answer.trim())) {
                return security("A00004", "密保答案错误");
            }
        }
        return security("A00007", "ok");
    }

    /** param: the URL-encoded query of userIdx, key and secondPwd (its URL encoding with digits put in at 5, then at 2). */
    private static Reply validSecondPwd(Call c) throws Exception {
        Map<String, String> q = query(URLDecoder.decode(c.param("param"), "UTF-8"));
        Store.Account a = Store.get().account(parseInt(q.get("userIdx")));
        if (a == null || q.get("key") == null || !q.get("key").equals(Store.get().token(a.idx))) {
            return security("A00002", "验证失败");
        }
        StringBuilder pwd = new StringBuilder(q.get("secondPwd") == null ? "" : q.get("secondPwd"));
        if (pwd.length() < 7) return security("A00005", "二级密码错误");
        pwd.deleteCharAt(2).deleteCharAt(5);
        String plain = URLDecoder.decode(pwd.toString(), "UTF-8");
        boolean right = a.secondPwd != null && a.secondPwd.equalsIgnoreCase(md5(plain));
        return right ? security("A00007", "ok") : security("A00005", "二级密码错误");
    }

    /**
     * Raw ResponseTBean {code, msg}: stores the second password (its lower-case MD5) for the user
     * whose bound phone got this code; chk = MD5(salt + userid + timestamp + code).
     */
    private static Reply setSecondPwd(Call c) {
        Store store = Store.get();
        Store.Account a = store.accountByLogin(c.param("userid"));
        String phone = c.param("phoneNum");
        String code = c.param("codeNum");
        String chk = md5(SALT + c.param("userid") + c.param("timestamp") + code);
        if (a == null || !chk.equalsIgnoreCase(String.valueOf(c.param("chk")))) {
            return ApiServer.fail("A00002", "校验失败");
        }
        if (phone == null || !phone.equals(a.phone)) return ApiServer.fail("A00003", "手机号不是绑定的手机号");
        if (!store.checkCode(phone, code)) return ApiServer.fail("A00004", "验证码错误");
        String secondPwd = c.param("secondpwd");
        if (secondPwd == null || secondPwd.isEmpty()) return ApiServer.fail("A00005", "二级密码为空");
        store.useCode(phone);
        store.setSecondPwd(a.idx, secondPwd.toLowerCase());
        return ApiServer.envelope(ApiServer.OK, "二级密码设置成功", null);
    }

    /**
     * Raw LogoutInfoBean {data: {state: {success, msg}}}: pType 1 sends a code to the user's bound
     * phone, pType 2 checks it and records the cancellation request for review (the room server
     * answers it). An account without a phone has no code to give: its pType 2 is recorded as it is.
     */
    private static Reply userLogOut(Call c) {
        Store store = Store.get();
        Store.Account a = store.account(c.intParam("userIdx", -1));
        if (a == null) return logoutAnswer(false, "账号不存在");
        boolean bound = a.phone != null && !a.phone.isEmpty();
        String number = c.param("number");
        if (bound && number != null && !number.isEmpty() && !number.equals(a.phone)) {
            return logoutAnswer(false, "手机号不是绑定的手机号");
        }
        if (c.intParam("pType", 0) == 1) {
            if (!bound) return logoutAnswer(false, "请先绑定手机号");
            store.issueCode(a.phone);
            return logoutAnswer(true, "验证码已发送");
        }
        if (bound && !store.checkCode(a.phone, c.param("code"))) return logoutAnswer(false, "验证码错误");
        if (bound) store.useCode(a.phone);
        store.requestCancellation(a.idx, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return logoutAnswer(true, "注销申请已提交，审核中");
    }

    /** The activation page: the user chooses a sex (useractivation.aspx), then back to the app. */
    private static Reply activationPage(Call c) {
        int idx = c.intParam("useridx", -1);
        String html = "<html><head><title>activation</title><script>function pick(sex){"
                + "fetch('useractivation.aspx?useridx=" + idx + "&sex='+sex).then(function(){android.goHome('');});}"
                + "</script></head><body><p>Choose your sex to activate account " + idx + "</p>"
                + "<button id='boy' onclick='pick(1)'>Boy</button><button id='girl' onclick='pick(0)'>Girl</button>"
                + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html);
    }

    private static Reply activate(Call c) {
        int sex = c.intParam("sex", -1);
        Store.Account a = Store.get().account(c.intParam("useridx", -1));
        if (a == null || (sex != 0 && sex != 1)) return ApiServer.fail("A00002", "激活失败");
        Store.get().updateProfile(a.idx, null, sex, null, null, null, null);
        return ApiServer.envelope(ApiServer.OK, "激活成功", null);
    }

    // helpers

    private static Reply bindAnswer(boolean success, String msg) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("success", success);
        bean.put("msg", msg);
        return ApiServer.json(bean);
    }

    /** ResponseBean whose data is the SecurityResultBean JSON {state {code, msg}, results}. */
    private static Reply security(String code, String msg) {
        return security(code, msg, new LinkedHashMap<>());
    }

    private static Reply security(String code, String msg, Map<String, Object> results) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("code", code);
        state.put("msg", msg);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", state);
        data.put("results", results);
        return ApiServer.envelope(ApiServer.OK, msg, ApiServer.GSON.toJson(data));
    }

    private static Reply logoutAnswer(boolean success, String msg) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("success", success);
        state.put("msg", msg);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", state);
        return ApiServer.json(Collections.singletonMap("data", data));
    }

    /** The RSA text (Base64 of 128-byte blocks) decrypted with the stand-in's private key. */
    private static String decrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
        StringBuilder out = new StringBuilder();
        for (int offset = 0; offset < data.length; offset += 128) {
            out.append(new String(cipher.doFinal(data, offset, Math.min(128, data.length - offset)), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    /** PaddingUtil's padding undone: the letters inserted at 12 and then at 3 removed. */
    static String unpad(String padded) {
        if (padded == null || padded.length() < 14) return padded == null ? "" : padded;
        return new StringBuilder(padded).deleteCharAt(3).deleteCharAt(12).toString();
    }

    static Map<String, String> query(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return out;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        return Base64.getEncoder().encodeToString(bytes);
    }
}
