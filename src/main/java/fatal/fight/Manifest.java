package fatal.fight;

/** Stores the {@code AndroidManifest.xml} values. */
public final class Manifest {

	public static final class permission
	{

		/**
		 * This string has to match the permission name declared in the app manifest exactly.
		 */
		public static final String C2D_MESSAGE = "fatal.fight.permission.C2D_MESSAGE";
	}
}
