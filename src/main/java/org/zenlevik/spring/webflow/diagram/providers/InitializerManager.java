/*
 * Runs each given initializer, in list order, against one shared context; a null or empty list is
 * accepted and does nothing.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import java.util.List;

import org.zenlevik.spring.webflow.diagram.node.Initializer;
import org.zenlevik.spring.webflow.diagram.node.InitializerContext;

public class InitializerManager {
	
	public static void executeInitializers( List<Initializer> initializers, InitializerContext context )
	{
		if( initializers != null && initializers.size() > 0 )
		{
			for( Initializer initializer : initializers )
			{
				initializer.execute( context );
			}
		}
	}
	
}
