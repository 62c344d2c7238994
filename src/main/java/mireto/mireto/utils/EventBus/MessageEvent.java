/*
 * Plain EventBus payload whose public url and type fields are set by the constructor.
 */
package mireto.mireto.utils.EventBus;

/**
 * EventBus 事件：url 为来源接口，type 为事件类型（"Login"、"Hide"）
 */
public class MessageEvent {
    public String url;
    public String type;

    public MessageEvent(String url, String type) {
        this.url = url;
        this.type = type;
    }
}
