package unnamed;

/**
 * Loading can suspend, and the caller passes its continuation as the last argument.
 */
public interface SuspendLoader extends Component {
    Object load(LoadRequest request, LoadOptions options, ResumeHandle continuation);
}
