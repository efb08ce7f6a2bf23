package app.core.common.data.event;

/** 钉钉授权成功事件，code=临时授权码 */
public class AuthCodeEvent {
    public String code;
}
