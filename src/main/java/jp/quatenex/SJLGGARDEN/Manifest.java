/*
 * Declares one custom permission name as a string constant.
 */
package jp.quatenex.SJLGGARDEN;

public final class Manifest
{
	public static final class permission
	{
		public static final String NNI_MESSAGE="jp.quatenex.SJLGGARDEN.permission.NNI_MESSAGE";
	}
}
