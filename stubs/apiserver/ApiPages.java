/*
 * Pages and media of the API stand-in server (stands in for the app's backend, Face++ and Aliyun
 * OSS): plain HTML stand-ins for the game hub, course games, v1 lessons and AI live scenes that
 * can't be had (buttons post the bridge messages through window.androidWebkit.postMessage and the
 * callbacks the app calls are defined), the pay page, web pages, generated pictures and sounds,
 * and the simple picture work that stands in for Face++ (body segment, face rectangle).
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class ApiPages {
    private ApiPages() {
    }

    private static final String JS_COMMON = """
            function $(id){return document.getElementById(id);}
            function log(t){var d=$('log');d.textContent=t+'\\n'+d.textContent;}
            function post(o){var s=JSON.stringify(o);log('→ '+s);
              if(window.androidWebkit){window.androidWebkit.postMessage(s);}else{log('(不在APP中)');}}
            var token='';
            function api(path,cb){var x=new XMLHttpRequest();x.open('GET',path);if(token){x.setRequestHeader('token',token);}
              x.onload=function(){try{var r=JSON.parse(x.responseText);if(r.code==200){cb(r.data);}else{log('× '+r.msg);}}catch(e){log('× '+e);}};
              x.send();}
            var lastScore=0;
            function scoreOf(r){var m=/total_score="([0-9.]+)"/.exec(r||'');return m?Math.min(100,Math.round(parseFloat(m[1])*20)):0;}
            function lock(own){$('own').textContent=own?'已拥有本课程':'未拥有本课程：只能学习免费章节';
              var list=document.getElementsByClassName('ch');
              for(var i=0;i<list.length;i++){var l=!own&&list[i].getAttribute('data-free')!='true';
                var bs=list[i].getElementsByTagName('button');for(var j=0;j<bs.length;j++){bs[j].disabled=l;}}}
            window.GetApplicationVersionNumber=function(v){$('ver').textContent='APP版本 '+v;};
            window.receiveMessage=function(m){log('receiveMessage '+m);};
            window.login_data=function(j){if(!j){$('who').textContent='游客';return;}
              try{var u=JSON.parse(j);$('who').textContent=(u.nickname||'')+(u.user_has_bind_phone?'':'（未绑定手机）');}catch(e){}};
            window.Read_Audio_address=function(u,i){log('录音已上传['+i+'] '+u);};
            window.AILIVE_RETURN=function(id){log('AI直播结束 '+id);};
            window.APP_QUIT=function(){log('APP_QUIT');};
            window.NATIVE_AUDIO_STOP=function(id){log('音频播放结束 '+id);};
            """;

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String simplePage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;background:#fffaf0}"
                + "button{margin:3px;padding:6px 10px;border-radius:14px;border:1px solid #7cb342;background:#f1f8e9}"
                + "button:disabled{color:#999;border-color:#ccc}h3{margin:10px 0 4px;color:#558b2f}"
                + "#log{white-space:pre-wrap;font-size:12px;color:#555;border-top:1px solid #ddd;margin-top:8px}</style></head><body>"
                + "<h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String button(String label, Object message) {
        return "<button onclick='post(" + esc(JSON.toJSONString(message)) + ")'>" + esc(label) + "</button>";
    }

    private static String gamePage(String title, String body, String script) {
        return simplePage(title, "<div><span id=\"who\">游客</span> · <span id=\"ver\"></span></div>" + body
                + "<div id=\"log\"></div><script>" + JS_COMMON + script + "</script>");
    }

    /** The V2 home hub (task balls), which the V2 start endpoint names. */
    static String hub(ApiServer s) {
        String base = s.base();
        String hubUrl = base + "/game/hub.html";
        StringBuilder b = new StringBuilder("<h3>导航</h3>");
        b.append(button("个人中心", ApiServer.obj("type", 3000))).append(button("课程中心", ApiServer.obj("type", 3001)))
                .append(button("我的收藏", ApiServer.obj("type", 3002))).append(button("AI形象提示", ApiServer.obj("type", 3004)))
                .append(button("学习报告列表", ApiServer.obj("type", 50))).append(button("退出", ApiServer.obj("type", 3008)));
        b.append("<h3>课程</h3>");
        for (JSONObject c : s.mCourses.values()) {
            if (c.getIntValue("type") == 3) {
                continue;
            }
            b.append(button("详情：" + c.getString("title"), ApiServer.obj("type", 3007, "courseId", c.getIntValue("id"))));
            if (c.getIntValue("version") == 2 && (c.getIntValue("type") == 2 || c.getIntValue("type") == 4)) {
                b.append(button("进入：" + c.getString("title"), ApiServer.obj("type", 1005, "url", c.getString("url"), "returnUrl", hubUrl)));
            }
        }
        b.append("<h3>AI直播</h3>");
        for (JSONObject live : s.mLives.values()) {
            b.append(button(live.getString("name"), ApiServer.obj("type", 3006, "liveId", live.getIntValue("id"),
                    "version", live.getIntValue("version"))));
        }
        b.append("<h3>学习报告</h3><input id=\"rid\" type=\"number\" value=\"5002\" style=\"width:80px\">")
                .append("<button onclick=\"post({type:3005,reportId:parseInt($('rid').value),returnUrl:'").append(hubUrl)
                .append("'})\">打开报告</button>");
        b.append("<h3>跟读（章节 2011）</h3>").append(button("开始章节", ApiServer.obj("type", 31, "content", "2011")))
                .append(button("跟读 red", ApiServer.obj("type", 1001, "content", "red")))
                .append(button("跟读句子", ApiServer.obj("type", 1002, "content", "The apple is red.")))
                .append(button("停止评测", ApiServer.obj("type", 1003)))
                .append("<button onclick=\"post({type:1004,score:lastScore,times:1,index:'1'})\">上传录音</button>")
                .append(button("播放音乐", ApiServer.obj("type", 2000, "url", base + "/media/bg_music.wav", "cycle", true)))
                .append(button("停止音乐", ApiServer.obj("type", 2001)));
        b.append("<h3>网页</h3>");
        for (String page : new String[]{"study-guide", "recruit", "activity", "about-us"}) {
            b.append(button(page, ApiServer.obj("type", 1006, "url", base + "/common/h5/" + page + "/")));
        }
        return gamePage("小花蕾乐园", b.toString(), """
                window.loadData=function(t,id){token=t||'';log('loadData '+(t?'已登录':'游客')+' '+id);};
                window.IFLYTEK_Result=function(r,code,action){lastScore=scoreOf(r);log('评测['+action+'] code='+code+' 得分='+lastScore);};
                window.onload=function(){post({type:1000});post({type:1007});};
                """);
    }

    private static String readButtons(JSONObject ch, int wordType, int sentenceType, boolean withPicture) {
        StringBuilder b = new StringBuilder();
        int index = 0;
        for (JSONObject w : ApiServer.list(ch, "words")) {
            JSONObject m = ApiServer.obj("type", wordType, "content", w.getString("content"), "index", ch.getString("id") + "-" + (++index));
            if (withPicture) {
                m.put("pic_url", w.getString("pic"));
            }
            b.append(button("跟读 " + w.getString("content"), m));
        }
        JSONArray sentences = ch.getJSONArray("sentences");
        for (int i = 0; sentences != null && i < sentences.size(); i++) {
            b.append(button("跟读 " + sentences.getString(i), ApiServer.obj("type", sentenceType, "content", sentences.getString(i),
                    "index", ch.getString("id") + "-" + (++index))));
        }
        return b.toString();
    }

    /** A V2 course game (type 2 cloud class or type 4 H5 course), loaded in the V2 lesson screen. */
    static String coursePage(ApiServer s, JSONObject c) {
        int id = c.getIntValue("id");
        StringBuilder b = new StringBuilder("<p>" + esc(c.getString("introduce")) + "</p><p id=\"own\"></p>");
        for (JSONObject ch : s.chapters(c)) {
            b.append("<h3>第").append(ch.getIntValue("index")).append("课 ").append(esc(ch.getString("name")))
                    .append(ch.getBooleanValue("free") ? "（免费）" : "").append("</h3><div class=\"ch\" data-free=\"")
                    .append(ch.getBooleanValue("free")).append("\">");
            if (ch.getIntValue("type") == 3) {
                JSONObject live = s.mLives.get(ch.getIntValue("live_id"));
                b.append(button("进入AI直播", ApiServer.obj("type", 3006, "liveId", live.getIntValue("id"), "version", live.getIntValue("version"))));
            } else {
                b.append(button("开始本课", ApiServer.obj("type", 31, "content", ch.getString("id"))))
                        .append(readButtons(ch, 1001, 1002, false))
                        .append("<button onclick=\"post({type:1004,score:lastScore,times:1,index:'").append(ch.getString("id"))
                        .append("'})\">上传录音</button>");
            }
            b.append("<span id=\"rep").append(ch.getString("id")).append("\"></span></div>");
        }
        b.append("<h3>其他</h3>").append(button("购买课程", ApiServer.obj("type", 3003, "url", s.base() + "/pay/course/" + id + "/")))
                .append(button("课程详情", ApiServer.obj("type", 3007, "courseId", id)))
                .append(button("停止评测", ApiServer.obj("type", 1003))).append(button("退出", ApiServer.obj("type", 3008)));
        return gamePage(c.getString("title"), b.toString(), """
                var courseId=%d;
                function refresh(){if(!token){return;}
                  api('/v2/course/detail/?course_id='+courseId,function(d){lock(d.purchased);});
                  api('/v2/user/report/course/?sub_course_id='+courseId,function(units){var i=0;var spans=document.querySelectorAll('span[id^=rep]');
                    units.forEach(function(u){u.chapters.forEach(function(ch){var sp=spans[i++];if(!sp||!ch.report_id||ch.type==3){return;}
                      sp.innerHTML='';var b=document.createElement('button');b.textContent='报告（'+ch.star_count+'星）';
                      b.onclick=function(){post({type:3005,reportId:ch.report_id,returnUrl:location.href});};sp.appendChild(b);});});});}
                window.loadData=function(t,id){token=t||'';log('loadData '+(t?'已登录':'游客'));refresh();};
                window.IFLYTEK_Result=function(r,code,action){lastScore=scoreOf(r);log('评测['+action+'] code='+code+' 得分='+lastScore);};
                window.Read_Audio_address=function(u,i){log('录音已上传['+i+'] '+u);setTimeout(refresh,500);};
                window.onload=function(){lock(false);post({type:1000});post({type:1007});};
                """.formatted(id));
    }

    /** A v1 lesson, loaded in the v1 lesson screen (JSActionBean codes). */
    static String lessonPage(ApiServer s, JSONObject c) {
        int id = c.getIntValue("id");
        StringBuilder b = new StringBuilder("<p id=\"own\"></p>");
        for (JSONObject ch : s.chapters(c)) {
            b.append("<h3>第").append(ch.getIntValue("index")).append("课 ").append(esc(ch.getString("name")))
                    .append(ch.getBooleanValue("free") ? "（免费）" : "").append("</h3><div class=\"ch\" data-free=\"")
                    .append(ch.getBooleanValue("free")).append("\">");
            if (ch.getIntValue("type") == 3) {
                b.append(button("进入AI直播", ApiServer.obj("type", 32, "content", ch.getString("live_id"))));
            } else {
                b.append(button("开始本课", ApiServer.obj("type", 31, "content", ch.getString("id"))))
                        .append(button("加载章节", ApiServer.obj("type", 30))).append(readButtons(ch, 1, 2, true));
                JSONArray words = ch.getJSONArray("words");
                if (words != null && !words.isEmpty()) {
                    b.append(button("无界面跟读", ApiServer.obj("type", 301, "content", words.getJSONObject(0).getString("content"))));
                }
                b.append("<button onclick=\"post({type:304,score:lastScore,times:1})\">上传并播放录音</button>");
                if (ch.containsKey("ar_show")) {
                    JSONArray res = new JSONArray();
                    res.add(ch.getJSONObject("ar_show"));
                    b.append(button("录制AR秀", ApiServer.obj("type", 200, "data", res.toJSONString())));
                }
            }
            b.append("</div>");
        }
        b.append("<h3>其他</h3>").append(button("购买课程", ApiServer.obj("type", 40, "content", s.base() + "/pay/course/" + id + "/")))
                .append(button("学习报告", ApiServer.obj("type", 50))).append(button("停止评测", ApiServer.obj("type", 303)))
                .append(button("退出", ApiServer.obj("type", 305)));
        return gamePage(c.getString("title"), b.toString(), """
                var courseId=%d;
                window.loadData=function(t,id){token=t||'';log('loadData '+(t?'已登录':'游客')+' '+id);if(!token){return;}
                  api('/course/course/?course_id='+courseId,function(d){lock(d.user_have_course);});};
                window.IFLYTEK_Result=function(r,code){lastScore=scoreOf(r);log('评测 code='+code+' 得分='+lastScore);};
                ['pauseGame','resumeGame','restartScene','mainScene','loadScene'].forEach(function(n){window[n]=function(){log(n);};});
                window.onload=function(){lock(false);post({type:20});};
                """.formatted(id));
    }

    /** The scenes of an AI live lesson: each loadScene(args) moves on to the scene after args. */
    static String livePage(JSONObject live) {
        StringBuilder b = new StringBuilder("<p>" + esc(live.getString("teacher_name")) + "</p><h3>场景</h3>");
        for (JSONObject scene : ApiServer.list(live, "scenes")) {
            b.append(button(scene.getString("args") + (scene.containsKey("content") ? "：" + scene.getString("content") : ""), scene));
        }
        return gamePage(live.getString("name"), b.toString(), """
                var scenes=%s;
                window.loadScene=function(args){log('loadScene '+args);
                  for(var i=0;i<scenes.length;i++){if(scenes[i].args==args&&i+1<scenes.length){post(scenes[i+1]);return;}}};
                window.onload=function(){post(scenes[0]);};
                """.formatted(live.getJSONArray("scenes").toJSONString()));
    }

    static String nativeH5Html(String name, JSONArray content) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < content.size(); i++) {
            JSONObject item = content.getJSONObject(i);
            int type = item.getIntValue("type");
            b.append(type == 0 ? "<p>" + esc(item.getString("text")) + "</p>"
                    : type == 1 ? "<img style=\"max-width:100%\" src=\"" + esc(item.getString("src")) + "\">"
                    : "<video controls style=\"max-width:100%\" src=\"" + esc(item.getString("src")) + "\"></video>");
        }
        return simplePage(name, b.toString());
    }

    static String payPage(JSONObject c, String nickname, boolean owned) {
        return simplePage("购买课程", "<p>课程：" + esc(c.getString("title")) + "</p><p>价格：¥" + c.getIntValue("real_price")
                + "（原价 ¥" + c.getIntValue("first_price") + "）</p>"
                + (nickname == null ? "<p>未登录。</p>" : "<p>账号：" + esc(nickname) + "</p>")
                + (owned ? "<p>你已拥有这门课程。</p>" : c.getIntValue("real_price") == 0
                ? "<p>这是免费课程，请在APP的课程详情中领取。</p>"
                : "<p>这门课程需要付费购买后才能学习。本地服务器不提供在线支付，此页面不会开通任何课程。</p>"));
    }

    static String reportPage(String nickname, String title, String date, List<JSONObject> records) {
        StringBuilder b = new StringBuilder("<p>" + esc(nickname) + " · " + esc(date) + "</p><ul>");
        for (JSONObject rec : records) {
            String text = rec.containsKey("knowledge") ? rec.getString("knowledge") : rec.getString("content");
            b.append("<li>").append(esc(text)).append("：").append(rec.getIntValue("score")).append("分</li>");
        }
        return simplePage(title, b.append("</ul>").toString());
    }

    // ---------------------------------------------------------------- media

    /** Generated stand-in media for /media/** and /static/** (pictures, sounds, video placeholders). */
    static ApiServer.Raw media(String path) {
        if (!path.startsWith("/media/") && !path.startsWith("/static/")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "png":
            case "jpg":
                boolean jpg = !"png".equals(ext);
                BufferedImage img = path.startsWith("/static/face/") ? person(name) : picture(name, 400, 300);
                return new ApiServer.Raw(200, jpg ? "image/jpeg" : "image/png", encode(img, jpg ? "jpg" : "png"));
            case "wav":
                return new ApiServer.Raw(200, "audio/wav", silence(name.contains("bg") ? 3.0 : 0.5));
            case "mp4":
                // An mp4 header without media: enough to download, no picture to play.
                return new ApiServer.Raw(200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
                        0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            case "apk":
                // A zip's local header and the name: something to download and hand to the installer.
                byte[] apk = ("PK\u0003\u0004" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return new ApiServer.Raw(200, "application/vnd.android.package-archive", apk);
            default:
                return null;
        }
    }

    private static Color color(int seed) {
        return Color.getHSBColor((seed & 0xFFFF) / 65535f, 0.45f, 0.95f);
    }

    private static BufferedImage picture(String name, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color(name.hashCode()));
        g.fillRect(0, 0, w, h);
        g.setColor(color(name.hashCode() >>> 16).darker());
        g.fillOval(w / 4, h / 6, w / 2, h * 2 / 3);
        g.dispose();
        return img;
    }

    /** A child on a plain background: what the face pictures of the Face++ test stand for. */
    private static BufferedImage person(String name) {
        BufferedImage img = new BufferedImage(320, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 242, 250));
        g.fillRect(0, 0, 320, 400);
        g.setColor(color(name.hashCode()).darker());
        g.fillRoundRect(70, 250, 180, 150, 60, 60);
        g.setColor(new Color(246, 205, 170));
        g.fillOval(100, 90, 120, 150);
        g.setColor(new Color(60, 40, 30));
        g.fillOval(130, 145, 14, 14);
        g.fillOval(176, 145, 14, 14);
        g.dispose();
        return img;
    }

    static byte[] sharePicture(int type, int id) {
        BufferedImage img = picture("share-" + type + "-" + id, 540, 960);
        Graphics2D g = img.createGraphics();
        for (int bit = 0; bit < 16; bit++) {
            g.setColor(((id >> bit) & 1) == 1 ? Color.DARK_GRAY : Color.WHITE);
            g.fillRect(30 + (bit % 4) * 30, 800 + (bit / 4) * 30, 28, 28);
        }
        g.dispose();
        return encode(img, "png");
    }

    private static byte[] silence(double seconds) {
        int rate = 8000;
        int data = (int) (rate * seconds) * 2;
        ByteBuffer bb = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        return bb.array();
    }

    static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- Face++ stand-in

    static BufferedImage decode(byte[] bytes) {
        try {
            return bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The picture with the background (the colour of its corners) made transparent. */
    static byte[] segment(BufferedImage src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] corners = {src.getRGB(0, 0), src.getRGB(w - 1, 0), src.getRGB(0, h - 1), src.getRGB(w - 1, h - 1)};
        int r = 0;
        int g = 0;
        int b = 0;
        for (int c : corners) {
            r += (c >> 16) & 0xFF;
            g += (c >> 8) & 0xFF;
            b += c & 0xFF;
        }
        r /= 4;
        g /= 4;
        b /= 4;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y);
                int dist = Math.abs(((p >> 16) & 0xFF) - r) + Math.abs(((p >> 8) & 0xFF) - g) + Math.abs((p & 0xFF) - b);
                boolean keep = (p >>> 24) > 0 && dist > 48;
                out.setRGB(x, y, keep ? p | 0xFF000000 : 0);
            }
        }
        return encode(out, "png");
    }

    /** {left, top, width, height} of a face box in the upper middle of the picture's opaque part, or null when all is transparent. */
    static int[] faceBox(BufferedImage img) {
        int minX = img.getWidth();
        int minY = img.getHeight();
        int maxX = -1;
        int maxY = -1;
        boolean alpha = img.getColorModel().hasAlpha();
        // Without alpha (a JPEG of the cut-out), the opaque part is what differs from the corner's colour.
        int bg = img.getRGB(0, 0);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                int dist = Math.abs(((p >> 16) & 0xFF) - ((bg >> 16) & 0xFF)) + Math.abs(((p >> 8) & 0xFF) - ((bg >> 8) & 0xFF))
                        + Math.abs((p & 0xFF) - (bg & 0xFF));
                if (alpha ? (p >>> 24) > 0 : dist > 48) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            return null;
        }
        int bw = maxX - minX + 1;
        int bh = maxY - minY + 1;
        int size = Math.max(1, Math.min(bw, bh) / 2);
        return new int[]{minX + (bw - size) / 2, minY + (bh - size) / 4, size, size};
    }
}
