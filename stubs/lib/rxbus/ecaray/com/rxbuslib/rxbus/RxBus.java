package rxbus.ecaray.com.rxbuslib.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ECARAY's RxBus (source-only library): register(obj) collects obj's @RxBusReact methods;
 * post(tag, event) calls those whose tag matches and whose clazz accepts the event, on the main looper.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object[]> receivers = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(RxBusReact.class)) {
                    m.setAccessible(true);
                    receivers.add(new Object[]{target, m});
                }
            }
        }
    }

    public void post(String tag, Object event) {
        for (Object[] r : receivers) {
            Method m = (Method) r[1];
            RxBusReact react = m.getAnnotation(RxBusReact.class);
            if (!react.tag().equals(tag) || !react.clazz().isInstance(event)) continue;
            Runnable call = () -> {
                try {
                    m.invoke(r[0], event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) call.run();
            else new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
