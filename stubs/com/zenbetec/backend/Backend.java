// Stand-in for the app's server: answers every APIFunction path on 127.0.0.1 with the app's DES framing, from in-memory state seeded by seed.json.
package com.zenbetec.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4YWMDRAwQCgAlPgUBnJg77wAAAABJRU5ErkJggg==");
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        String[] t = ("versionRecord/getversion 1200002 getTypeReq 201124 login 3000002 getusername 3004002"
                + " customerInfo/select 2003002 customerInfo/add 2004002 customerInfo/update 2005002 customerInfo/delete 2006002"
                + " parkingInfo/list 4001002 callInfo/list 1002002 callInfo/select 1001002 callInfo/getOrderBasic 1012002"
                + " callInfo/leaveManually 1014002 callInfo/manuaLentry 1013002 callInfo/snapPictureCall 1011001"
                + " callInfo/saveaccidbody 1006002 callInfo/gateOpening 1009001 callInfo/closingGate 1010001"
                + " callInfo/exceptionCloseByRobot 1017002 callInfo/deal 1005002 getAccId 3001002"
                + " customerInfo/getCallOnOff 2008002 customerInfo/setCallOnOff 2007002 sysRole/update 8003002"
                + " sysRole/delete 8004002 sysRole/add 8002002 sysRole/selectOne 8000002 sysRole/selectall 8001002"
                + " userInfo/pageList 1100002 userInfo/addUser 1101002 userInfo/deletedUser 1103002 userInfo/updateUser 1102002"
                + " seatHis/list 5004002 seatHis/select 5000002 seatHis/add 5001002 seatHis/delete 5003002 seatHis/update 5002002"
                + " logout 3003002").split(" ");
        for (int i = 0; i < t.length; i += 2) CODES.put(t[i], Integer.valueOf(t[i + 1]));
    }

    /** Request bodies as received, in order, for tests to check. */
    public final List<JSONObject> gateOpenings = new CopyOnWriteArrayList<>(), gateClosings = new CopyOnWriteArrayList<>(),
            deals = new CopyOnWriteArrayList<>(), accidBodies = new CopyOnWriteArrayList<>(),
            exceptionCloses = new CopyOnWriteArrayList<>(), manualEntries = new CopyOnWriteArrayList<>(),
            manualLeaves = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final JSONArray users, roles, parkings, seats, customers, calls, orders;
    private final JSONObject version;
    private int accountSeq = 2000;

    private Backend(int port) throws IOException {
        JSONObject db = JSON.parseObject(new String(readAll(Backend.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8));
        users = db.getJSONArray("users");
        roles = db.getJSONArray("roles");
        parkings = db.getJSONArray("parkings");
        seats = db.getJSONArray("seats");
        customers = db.getJSONArray("customers");
        calls = db.getJSONArray("calls");
        orders = db.getJSONArray("orders");
        version = db.getJSONObject("version");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/callapp/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/callapp/";
    }

    public void stop() {
        server.stop(0);
    }

    /** 0 latest, 1 optional, 2 forced; answered whenever the app's version differs from the record's. */
    public void setRenewal(int renewal) {
        version.put("renewal", renewal);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/callapp/".length());
            byte[] out;
            if ("GET".equals(ex.getRequestMethod())) {
                // Each GET gets the same fixed picture, or the same fixed archive when the name
                // ends in .apk, whatever file the path names.
                out = path.endsWith(".apk") ? APK : PNG;
            } else {
                JSONObject req = JSON.parseObject(new String(des(Cipher.DECRYPT_MODE, readAll(ex.getRequestBody())), StandardCharsets.UTF_8));
                JSONObject head = JSON.parseObject(req.getString("head"));
                JSONObject body = JSON.parseObject(req.getString("body"));
                head.put("mcd", CODES.get(path));
                JSONObject res = new JSONObject();
                res.put("head", head.toJSONString());
                res.put("body", answer(path, body == null ? new JSONObject() : body).toJSONString());
                out = des(Cipher.ENCRYPT_MODE, res.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
        ex.close();
    }

    private JSONObject answer(String path, JSONObject b) {
        JSONObject r = new JSONObject();
        r.put("errorCode", 0);
        r.put("errorMessage", "success");
        int uId = b.getIntValue("uId");
        Object id = b.get("id");
        JSONObject x;
        switch (path) {
            case "login":
                x = find(users, "accountName", b.getString("userName"));
                if (x == null || !x.getString("password").equals(b.getString("password")))
                    return fail(r, "Wrong account or password");
                r.put("accountId", x.get("userId"));
                r.put("accountName", x.get("userName"));
                r.put("loginAccount", x.get("accountName"));
                r.put("type", x.get("userType"));
                copy(r, x, "number password roleId acManage");
                break;
            case "getAccId":
                x = find(users, "userId", uId);
                if (x == null) return fail(r, "Unknown user");
                r.put("id", uId);
                r.put("name", x.get("userName"));
                copy(r, x, "accid token");
                break;
            case "getusername":
                r.put("userName", "zb" + (++accountSeq));
                break;
            case "customerInfo/select":
                r.putAll(find(customers, "cusId", id));
                r.put("newPassword", "");
                break;
            case "customerInfo/add":
                x = new JSONObject();
                x.put("cusId", nextId(customers, "cusId"));
                x.put("cusRemark", "");
                x.put("number", "");
                x.put("roleId", 0);
                copy(x, b, "cusName seatHisId accountName password cusRemark");
                customers.add(x);
                break;
            case "customerInfo/update":
                x = find(customers, "cusId", b.get("cusId"));
                copy(x, b, "cusName seatHisId accountName password cusRemark");
                if (b.containsKey("newPassword")) x.put("password", b.get("newPassword"));
                break;
            case "customerInfo/delete":
                customers.remove(find(customers, "cusId", id));
                break;
            case "parkingInfo/list":
                r.put("voList", parkings);
                break;
            case "callInfo/list":
                List<JSONObject> l = new ArrayList<>();
                String kw = b.getString("keyWord");
                for (Object o : calls) {
                    x = call((JSONObject) o);
                    if (b.containsKey("callStatus") && x.getIntValue("callStatus") != b.getIntValue("callStatus")) continue;
                    if (kw != null && !(x.getString("carNumber") + x.getString("parkName") + x.getString("parkLaneName")
                            + x.getString("seatHisName")).contains(kw)) continue;
                    l.add(x);
                }
                page(r, l, b);
                break;
            case "callInfo/select":
                r.putAll(call(find(calls, "callInfoId", id)));
                break;
            case "callInfo/deal":
                deals.add(b);
                x = find(calls, "callInfoId", b.get("callInfoId"));
                copy(x, b, "callStatus callRemark callDealOperation orderId carNumber");
                x.put("dealId", uId);
                JSONObject u = find(users, "userId", uId);
                x.put("dealName", u == null ? "" : u.get("userName"));
                x.put("dealFinshTime", now());
                break;
            case "callInfo/getOrderBasic":
                List<JSONObject> data = new ArrayList<>();
                for (Object o : orders) {
                    x = ((JSONObject) o).clone();
                    if (b.get("parkingId") != null && x.getIntValue("parkingId") != b.getIntValue("parkingId")) continue;
                    if (b.containsKey("carNumber") && !x.getString("carNumber").contains(b.getString("carNumber"))) continue;
                    x.put("startPhotoUrl", url(x.getString("startPhotoUrl")));
                    data.add(x);
                }
                x = new JSONObject();
                x.put("code", 0);
                x.put("msg", "success");
                x.put("data", data);
                r.put("dtoList", x);
                break;
            case "callInfo/manuaLentry":
                manualEntries.add(b);
                break;
            case "callInfo/leaveManually":
                manualLeaves.add(b);
                break;
            case "callInfo/snapPictureCall":
                r.put("code", 0);
                r.put("data", Arrays.asList(url("snap_" + b.get("parkingLaneId") + "_main.png"),
                        url("snap_" + b.get("parkingLaneId") + "_assist.png")));
                break;
            case "callInfo/saveaccidbody":
                accidBodies.add(b);
                break;
            case "callInfo/exceptionCloseByRobot":
                exceptionCloses.add(b);
                break;
            case "callInfo/gateOpening":
            case "callInfo/closingGate":
                boolean open = path.endsWith("gateOpening");
                (open ? gateOpenings : gateClosings).add(b);
                r.put("isOpen", open);
                r.put("isClose", !open);
                break;
            case "customerInfo/getCallOnOff":
                r.put("callOnOffValue", find(users, "userId", uId).getBooleanValue("callOnOff"));
                break;
            case "customerInfo/setCallOnOff":
                find(users, "userId", uId).put("callOnOff", b.getBooleanValue("bool"));
                break;
            case "sysRole/selectall":
                l = new ArrayList<>();
                for (Object o : roles) l.add(role((JSONObject) o));
                page(r, l, b);
                r.put("pagNum", b.getIntValue("pageNum"));
                break;
            case "sysRole/selectOne":
                r.putAll(role(find(roles, "roleId", id)));
                break;
            case "sysRole/add":
                x = new JSONObject();
                x.put("roleId", nextId(roles, "roleId"));
                x.put("roleType", 2);
                x.put("createId", uId);
                x.put("createTime", now());
                x.put("sourceId", 1);
                x.put("menuIdList", new JSONArray());
                copy(x, b, "roleName menuIdList");
                roles.add(x);
                break;
            case "sysRole/update":
                x = find(roles, "roleId", b.get("roleId"));
                copy(x, b, "roleName menuIdList");
                x.put("updateId", uId);
                x.put("updateTime", now());
                break;
            case "sysRole/delete":
                roles.remove(find(roles, "roleId", id));
                break;
            case "userInfo/pageList":
                l = new ArrayList<>();
                for (Object o : users) {
                    x = ((JSONObject) o).clone();
                    JSONObject role = find(roles, "roleId", x.get("roleId"));
                    x.put("roleName", role == null ? "" : role.get("roleName"));
                    l.add(x);
                }
                page(r, l, b);
                r.put("pagNum", b.getIntValue("pageNum"));
                break;
            case "userInfo/addUser":
                x = new JSONObject();
                x.put("userId", nextId(users, "userId"));
                copy(x, b, "userName accountName password");
                x.put("roleId", b.getIntValue("roleId"));
                x.put("userType", 3);
                x.put("acManage", 0);
                x.put("number", "");
                x.put("accid", "acc_" + b.getString("accountName"));
                x.put("token", "tok_" + b.getString("accountName"));
                x.put("userRemark", "");
                x.put("sourceId", 1);
                x.put("callOnOff", false);
                users.add(x);
                break;
            case "userInfo/updateUser":
                x = find(users, "userId", b.get("userId"));
                copy(x, b, "userName password userRemark");
                if (b.containsKey("newPassword")) x.put("password", b.get("newPassword"));
                x.put("roleId", b.getIntValue("roleId"));
                break;
            case "userInfo/deletedUser":
                users.remove(find(users, "userId", id));
                break;
            case "seatHis/list":
                l = new ArrayList<>();
                for (Object o : seats) l.add(seat((JSONObject) o));
                r.put("list", l);
                break;
            case "seatHis/select":
                r.putAll(seat(find(seats, "seatHisId", id)));
                break;
            case "seatHis/add":
                x = new JSONObject();
                int seatId = nextId(seats, "seatHisId");
                x.put("seatHisId", seatId);
                x.put("seatHisNumber", String.format("S%03d", seatId));
                x.put("acceptPark", "");
                x.put("createId", uId);
                x.put("createTime", now());
                copy(x, b, "seatHisName acceptPark");
                seats.add(x);
                break;
            case "seatHis/update":
                copy(find(seats, "seatHisId", b.get("seatHisId")), b, "seatHisName acceptPark seatHisNumber");
                break;
            case "seatHis/delete":
                seats.remove(find(seats, "seatHisId", id));
                break;
            case "versionRecord/getversion":
                boolean same = version.getString("versionCode").equals(b.getString("versionCode"));
                r.put("renewal", same ? 0 : version.getIntValue("renewal"));
                r.put("content", version.get("content"));
                r.put("versionCode", version.get("versionCode"));
                r.put("versionUrl", url(version.getString("file")));
                break;
            case "getTypeReq":
            case "logout":
                break;
            default:
                return fail(r, "Unknown path " + path);
        }
        return r;
    }

    /** A call record joined with its parking lot and lane, pictures as absolute URLs. */
    private JSONObject call(JSONObject c) {
        JSONObject x = c.clone();
        JSONObject p = find(parkings, "parkingId", c.get("parkingId"));
        x.put("parkName", p.get("parkingName"));
        x.put("parkNo", p.get("parkingNo"));
        copy(x, find(p.getJSONArray("lanes"), "parkLaneId", c.get("parkLaneId")),
                "parkLaneName parkLaneNo parkLaneType mainCameraSeriesNum auxiCameraSeriesNum");
        x.put("mainPic", url(c.getString("mainPic")));
        x.put("assistPic", url(c.getString("assistPic")));
        for (String k : "callDealOperation callRemark dealFinshTime dealName orderNumber".split(" ")) x.putIfAbsent(k, "");
        return x;
    }

    private JSONObject role(JSONObject o) {
        JSONObject x = o.clone();
        x.put("menuPermissions", JSON.toJSONString(o.get("menuIdList")).replaceAll("[\\[\\]]", ""));
        x.putIfAbsent("updateTime", "");
        return x;
    }

    private JSONObject seat(JSONObject o) {
        JSONObject x = o.clone();
        List<String> names = new ArrayList<>();
        for (String p : o.getString("acceptPark").split(",")) {
            JSONObject park = find(parkings, "parkingId", p);
            if (park != null) names.add(park.getString("parkingName"));
        }
        x.put("acceptParkName", String.join(",", names));
        List<Object> cus = new ArrayList<>();
        for (Object c : customers) if (((JSONObject) c).getIntValue("seatHisId") == o.getIntValue("seatHisId")) cus.add(c);
        x.put("customerInfoVoList", cus);
        return x;
    }

    private static void page(JSONObject r, List<JSONObject> all, JSONObject b) {
        int size = b.getIntValue("pageSize"), from = Math.max(b.getIntValue("pageNum") - 1, 0) * size;
        r.put("list", size == 0 ? all : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        r.put("pageSize", size);
        r.put("size", all.size());
    }

    private static JSONObject find(List<?> list, String key, Object value) {
        for (Object o : list) if (String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(value))) return (JSONObject) o;
        return null;
    }

    private static int nextId(List<?> list, String key) {
        int max = 0;
        for (Object o : list) max = Math.max(max, ((JSONObject) o).getIntValue(key));
        return max + 1;
    }

    private static void copy(JSONObject to, JSONObject from, String keys) {
        for (String k : keys.split(" ")) if (from.containsKey(k)) to.put(k, from.get(k));
    }

    private static JSONObject fail(JSONObject r, String message) {
        r.put("errorCode", 1);
        r.put("errorMessage", message);
        return r;
    }

    private String url(String file) {
        return baseUrl() + "files/" + file;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] des(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec("YOUR_KEY".getBytes(StandardCharsets.UTF_8), "DES"),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        return cipher.doFinal(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
