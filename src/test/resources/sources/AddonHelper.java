/**
 * An empty class that lets a test jar carry a second class file.
 */
public class AddonHelper {
}
