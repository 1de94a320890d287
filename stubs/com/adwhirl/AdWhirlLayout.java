// Stand-in for AdWhirl (an ad service, not rebuilt): only the interface an activity implements.
package com.adwhirl;

public class AdWhirlLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}
}
