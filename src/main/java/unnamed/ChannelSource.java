package unnamed;

public final class ChannelSource extends ChannelBase implements SourceLoader, AttachListener {
   public ParentHandle parent;
   public boolean ready;

   /**
    * Returns null until this source is both active and attached, when the context's config is
    * inactive, or when pending holds no bounds. Otherwise the bounds are resolved against this
    * source's coordinates.
    */
   public static final Bounds resolveCached(ChannelSource source, ChannelContext context, LazyValue pending) {
      if (source.active && source.ready) {
         ChannelContext coordinates = Layouts.coordinates(source);
         if (!context.config().active) {
            context = null;
         }

         if (context != null) {
            Bounds bounds = (Bounds) pending.getValue();
            if (bounds != null) {
               return bounds.resolvedWith(coordinates.resolve(context, false).get());
            }
         }
      }

      return null;
   }

   @Override
   public final boolean isInteractive() {
      return false;
   }

   @Override
   public final Object load(ChannelContext context, LazyValue pending, BaseContinuation continuation) {
      SourceLambda provider = new SourceLambda(this, context, pending, (byte) 2);
      Object result = Extensions.runScoped(new ResolveCoroutine(this, context, pending, provider, null), continuation);
      // A suspended run passes the marker up so the caller resumes later; otherwise loading is
      // finished and Unit is returned.
      if (result == SuspendMarker.COROUTINE_SUSPENDED) {
         return result;
      }

      return UnitResult.INSTANCE;
   }

   @Override
   public final void onAttach(AttachScope scope) {
      // This class sets ready only here, and resolveCached gives null until it is true.
      this.ready = true;
   }
}
