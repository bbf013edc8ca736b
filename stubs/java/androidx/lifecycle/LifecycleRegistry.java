// Stand-in for androidx.lifecycle (LifecycleRegistry).
package androidx.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a lifecycle state and calls the observers' {@code @OnLifecycleEvent} methods (those
 * without parameters) for every event on the way to a new state.
 */
public class LifecycleRegistry {
    /** The current state. */
    public Lifecycle.State b_3 = Lifecycle.State.INITIALIZED;

    final List<LifecycleObserver> observers = new ArrayList<>();

    /** addObserver: the observer is brought up to the current state at once. */
    public void a(LifecycleObserver observer) {
        observers.add(observer);
        Lifecycle.State state = Lifecycle.State.INITIALIZED;
        while (state.compareTo(b_3) < 0) {
            Lifecycle.Event event = Lifecycle.Event.upFrom(state);
            send(observer, event);
            state = event.getTargetState();
        }
    }

    public void setCurrentState(Lifecycle.State target) {
        while (b_3 != target) {
            Lifecycle.Event event = b_3.compareTo(target) < 0
                    ? Lifecycle.Event.upFrom(b_3) : Lifecycle.Event.downFrom(b_3);
            if (event == null) {
                b_3 = target;
                return;
            }
            b_3 = event.getTargetState();
            // Down events reach observers in the order they were added; androidx sends them newest
            // observer first.
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                send(observer, event);
            }
        }
    }

    private static void send(LifecycleObserver observer, Lifecycle.Event event) {
        for (Class<?> type = observer.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
                // Methods with parameters are never called in this stub; androidx also calls ones
                // taking the LifecycleOwner, and for ON_ANY the event too.
                if (on == null || method.getParameterCount() != 0
                        || (on.value() != event && on.value() != Lifecycle.Event.ON_ANY)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(observer);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
