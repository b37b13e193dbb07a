package unnamed;

public final class LifecycleCoroutineObserver implements df2 {
    public final b74 job;
    public final we2 startEvent;
    public final la action;
    public final dl0 scope;
    public final we2 stopEvent;
    public final s10 destroyable;
    public final u53 flow;

    public LifecycleCoroutineObserver(we2 startEvent, b74 job, dl0 scope, we2 stopEvent, s10 destroyable, u53 flow, la action) {
        this.startEvent = startEvent;
        this.job = job;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.destroyable = destroyable;
        this.flow = flow;
        this.action = action;
    }

    @Override
    public final void g(ff2 source, we2 event) {
        we2 startEvent = this.startEvent;
        b74 job = this.job;
        // The start event launches the block in scope and stores the result in job.k. The stop
        // event passes null to g on any stored launch and clears the field.
        if (event == startEvent) {
            la action = this.action;
            u53 flow = this.flow;
            xp block = new xp(flow, action, null, (byte) 12);
            job.k = si3.I(this.scope, null, block, 3);
            return;
        }
        if (event == this.stopEvent) {
            n42 launched = (n42) job.k;
            if (launched != null) {
                launched.g(null);
            }
            job.k = null;
        }
        // This check is not an else branch, so a stop event equal to ON_DESTROY runs both steps.
        if (event == we2.ON_DESTROY) {
            this.destroyable.i(kb5.a);
        }
    }
}
