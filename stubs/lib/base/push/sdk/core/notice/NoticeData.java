package base.push.sdk.core.notice;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the vendor push wrapper's notice (source-only module around Aliyun push): the extra parameters
 * of a push, as a map (content) and as a JSON object string (text).
 */
public class NoticeData {
    public final Map<String, String> content;
    public final String text;

    public NoticeData(Map<String, String> content) {
        this.content = content;
        this.text = new JSONObject(content).toString();
    }
}
