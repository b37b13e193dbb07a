/*
 * Packs several unrelated deferred jobs into one Runnable class, so each can be passed around as a
 * plain Runnable. The constructor fixes the job and its target, and run performs that job once per
 * call. The jobs are replaying a saved motion event, easing a panel's animator down to zero,
 * calling refresh, removing a messenger binding, starting batched item animations in a fixed
 * order, invalidating staggered-grid span assignments and draining a task queue on the current
 * thread.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import okhttp3.internal.concurrent.TaskLoggerKt;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runnable whose work is chosen by type, with base cast to the matching class: 0 HoverEventView, 1
 * AnimatedPanel, 2 Refresher, 3 ClientSession, 4 ItemAnimatorHost, 5 StaggeredGridLayoutManager, and
 * any other value TaskQueue. A mismatched pair fails with ClassCastException when run.
 */
public final class RunnableTask implements Runnable {
    public final byte type;
    public final Object base;

    public RunnableTask(Object thisObj, byte param) {
       this.type = param;
       this.base = thisObj;
    }

    @Override
    public final void run() {
      switch(this.type) {
        case 0: {
            HoverEventView gestureView = (HoverEventView) this.base;
            // Removes any still-pending posts of this same runnable from the view before
            // replaying, so a queued copy does not fire again for the same event.
            gestureView.removeCallbacks(RunnableTask.this);
            MotionEvent lastEvent = gestureView.lastEvent;
            if (lastEvent != null) {
                // Uses MotionEvent action codes: hover exit (10) and up (1) replay nothing, scroll
                // (8) maps to 9, hover move (7) and hover enter (9) map to 7, and every other
                // action maps to 2; a null saved event also replays nothing.
                int actionMasked = lastEvent.getActionMasked();
                if (actionMasked == 10) {
                    break;
                }
                if (actionMasked != 1) {
                    int animType;
                    if (actionMasked != 7) {
                        if (actionMasked == 8) {
                            animType = 9;
                        } else if (actionMasked != 9) {
                            animType = 2;
                        } else {
                            animType = 7;
                        }
                    } else {
                        animType = 7;
                    }
                    gestureView.dispatchGesture(lastEvent, animType, gestureView.pendingState, false);
                    break;
                }
            }
            break;
        }
        case 1: {
            AnimatedPanel animatedPanel = (AnimatedPanel) this.base;
            ValueAnimator valueAnimator2 = animatedPanel.animator;
            byte b = animatedPanel.state;
            // State 1 cancels the running animation before restarting it, state 2 restarts it
            // without cancelling, and any other state leaves the panel untouched.
            if (b != 1) {
                if (b != 2) {
                    break;
                }
            } else {
                valueAnimator2.cancel();
            }
            animatedPanel.state = 3;
            // Animates from wherever the animator currently is down to 0 over 500 ms; the cast
            // requires the animator to produce Float values.
            valueAnimator2.setFloatValues(new float[]{((Float) valueAnimator2.getAnimatedValue()).floatValue(), 0.0f});
            valueAnimator2.setDuration(500L);
            valueAnimator2.start();
            break;
        }
        case 2:
            ((Refresher) this.base).refresh();
            break;
        case 3: {
            ClientSession session = (ClientSession) this.base;
            Map registry = session.bindings.registry;
            MessengerHolder messengerHolder = session.messengerHolder;
            // getClass serves as a null check, so a missing holder fails with NullPointerException
            // before the registry is touched.
            messengerHolder.getClass();
            registry.remove(((Messenger) messengerHolder.messenger).getBinder());
            break;
        }
        case 4: {
            ItemAnimatorHost recyclerView = (ItemAnimatorHost) this.base;
            if (recyclerView.mItemAnimator != null) {
                PendingAnimations pendingAnimations = (PendingAnimations) recyclerView.mItemAnimator;
                long duration = pendingAnimations.duration;
                // The four emptiness flags are captured before any list is cleared, because the
                // later scheduling decisions depend on the original state of every list.
                boolean isEmpty = pendingAnimations.removals.isEmpty();
                boolean isEmpty2 = pendingAnimations.moves.isEmpty();
                boolean isEmpty3 = pendingAnimations.changes.isEmpty();
                boolean isEmpty4 = pendingAnimations.adds.isEmpty();
                if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                    ArrayList<AnimatedItem> arrayList = pendingAnimations.removals;
                    int size = arrayList.size();
                    int i = 0;
                    // Each pending removal starts at once, fading alpha to 0, and is recorded in
                    // removing before its listener can fire; the list is cleared afterwards.
                    while (i < size) {
                        AnimatedItem item = arrayList.get(i);
                        i++;
                        AnimatedItem animatedItem = item;
                        View view = animatedItem.view;
                        ViewPropertyAnimator animate = view.animate();
                        pendingAnimations.removing.add(animatedItem);
                        animate.setDuration(duration).alpha(0.0f).setListener(new AnimationListener(pendingAnimations, animatedItem, animate, view)).start();
                    }
                    arrayList.clear();
                    if (!isEmpty2) {
                        ArrayList<MoveInfo> arrayList2 = new ArrayList<>();
                        arrayList2.addAll(pendingAnimations.moves);
                        pendingAnimations.moveBatches.add(arrayList2);
                        pendingAnimations.moves.clear();
                        AnimatorStarter animatorStarter = new AnimatorStarter(pendingAnimations, arrayList2, (byte) 0);
                        // Moves and changes start at once when there were no removals; otherwise
                        // they are posted on the first item's view and wait one removal duration.
                        if (isEmpty) {
                            animatorStarter.run();
                        } else {
                            View view2 = arrayList2.get(0).item.view;
                            view2.postOnAnimationDelayed(animatorStarter, duration);
                        }
                    }
                    if (!isEmpty3) {
                        ArrayList<ChangeInfo> arrayList3 = new ArrayList<>();
                        arrayList3.addAll(pendingAnimations.changes);
                        pendingAnimations.changeBatches.add(arrayList3);
                        pendingAnimations.changes.clear();
                        AnimatorStarter animatorStarter2 = new AnimatorStarter(pendingAnimations, arrayList3, (byte) 1);
                        if (isEmpty) {
                            animatorStarter2.run();
                        } else {
                            View view3 = arrayList3.get(0).item.view;
                            view3.postOnAnimationDelayed(animatorStarter2, duration);
                        }
                    }
                    if (!isEmpty4) {
                        ArrayList<AnimatedItem> arrayList4 = new ArrayList<>();
                        arrayList4.addAll(pendingAnimations.adds);
                        pendingAnimations.addBatches.add(arrayList4);
                        pendingAnimations.adds.clear();
                        AnimatorStarter animatorStarter3 = new AnimatorStarter(pendingAnimations, arrayList4, (byte) 2);
                        // Adds wait for everything else: with duration 120, pending moves with
                        // moveDelay 250 and no changes, the delay is 120 + max(250, 0) = 370.
                        // Reusing duration here is harmless because the removal, move and change
                        // posts have already read it.
                        if (isEmpty && isEmpty2 && isEmpty3) {
                            animatorStarter3.run();
                        } else {
                            long j = isEmpty ? 0L : duration;
                            long moveDelay;
                            if (isEmpty2) {
                                moveDelay = 0;
                            } else {
                                moveDelay = pendingAnimations.moveDelay;
                            }
                            if (isEmpty3) {
                                duration = 0L;
                            } else {
                                duration = pendingAnimations.changeDelay;
                            }
                            long max = j + Math.max(moveDelay, duration);
                            View view4 = arrayList4.get(0).view;
                            view4.postOnAnimationDelayed(animatorStarter3, max);
                        }
                    }
                }
            }
            // Cleared on every path, including when there is no item animator or nothing was
            // pending.
            recyclerView.mPostedAnimatorRunner = false;
            break;
        }
        case 5:
            ((StaggeredGridLayoutManager) this.base).invalidateSpanAssignments();
            return;
        default: {
            TaskQueue queue = (TaskQueue) this.base;
            QueuedTask queuedTask;
            // The active count is raised and the first task taken under the queue's lock; an empty
            // queue returns immediately.
            synchronized (queue) {
                queue.activeCount++;
                queuedTask = queue.poll();
            }
            if (queuedTask == null) {
                return;
            }
            Thread currentThread = Thread.currentThread();
            String str = currentThread.getName();
            while (true) {
                QueuedTask current = queuedTask;
                try {
                    // Each task runs under its own thread name; the original name is put back when
                    // the loop ends, whether normally or through an exception.
                    currentThread.setName(current.name);
                    Logger logger = queue.logger;
                    TaskGroup group = current.group;
                    group.getClass();
                    // Timing is taken only when FINE logging is enabled; otherwise the start time
                    // stays -1 and is never read.
                    boolean isLoggable = logger.isLoggable(Level.FINE);
                    long nanoTime;
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        TaskGroup.log(logger, current, group, "starting");
                    } else {
                        nanoTime = -1L;
                    }
                    long nextRun;
                    try {
                        // The value execute returns is passed to complete as the next run time;
                        // the inner catch only logs the failure with its elapsed time before
                        // rethrowing to the outer handler.
                        nextRun = current.execute();
                    } catch (Throwable th2) {
                        if (isLoggable) {
                            TaskGroup.log(logger, current, group, "failed a run in " + TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime));
                        }
                        throw th2;
                    }
                    if (isLoggable) {
                        TaskGroup.log(logger, current, group, "finished run in " + TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime));
                    }
                    // Completing the task and polling the next one happen under one lock, so no
                    // other thread sees the queue between the two steps; a null poll ends the
                    // loop.
                    synchronized (queue) {
                        queue.complete(current, nextRun, true);
                        queuedTask = queue.poll();
                    }
                } catch (Throwable th) {
                    try {
                        synchronized (queue) {
                            // A failed task is completed with -1 and false. An interrupt is then
                            // swallowed with the thread's interrupt flag set again, while any
                            // other throwable is rethrown unchanged.
                            queue.complete(current, -1L, false);
                        }
                        if (!(th instanceof InterruptedException)) {
                            throw sneakyThrow(th);
                        }
                        Thread.currentThread().interrupt();
                    } finally {
                        currentThread.setName(str);
                    }
                    return;
                }
                if (queuedTask == null) {
                    currentThread.setName(str);
                    return;
                }
            }
        }
      }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type variable is unchecked, so the original throwable propagates
        // as it is, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
