package org.zenlevik.spring.webflow.diagram.providers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.AbstractProvider;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.common.ui.services.parser.GetParserOperation;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParserProvider;
import org.eclipse.gmf.runtime.emf.ui.services.parser.ParserHintAdapter;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.parsers.IWebFlowParser;
import org.zenlevik.spring.webflow.diagram.parsers.MessageFormatParser;

/**
 * @generated
 */
public class WebFlowParserProvider extends AbstractProvider implements
		IParserProvider {

	private Map<WebFlowLabel, IParser> parsers = new HashMap<WebFlowLabel, IParser>();

	public IParser getParser( IAdaptable hint ) {
		WebFlowLabel webFlowLabel = (WebFlowLabel)hint.getAdapter( WebFlowLabel.class );
		if( webFlowLabel != null ) {
			return getParser( webFlowLabel );
		}
		return null;
	}

	public IParser getParser( WebFlowLabel webFlowLabel ) {
		IParser parser = parsers.get( webFlowLabel );
		if( parser == null ) {
			parser = createParser( webFlowLabel );
			parsers.put( webFlowLabel, parser );
		}
		return parser;
	}

	protected IParser createParser( WebFlowLabel webFlowLabel ) {
		IParser parser = webFlowLabel.getParser();
		if( parser == null ) {
			parser = new MessageFormatParser();
		}
		if( parser instanceof IWebFlowParser ) {
			((IWebFlowParser)parser).setWebFlowLabel( webFlowLabel );
		}
		return parser;
	}

	/**
	 * @generated
	 */
	public boolean provides( IOperation operation ) {
		if( operation instanceof GetParserOperation ) {
			IAdaptable hint = ((GetParserOperation)operation).getHint();
			if( getParser( hint ) != null ) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	public static class WebFlowLabelParserHintAdapter extends ParserHintAdapter {

		private final WebFlowLabel webFlowLabel;
		
		public WebFlowLabelParserHintAdapter( WebFlowLabel webFlowLabel, EObject object, String parserHint )
		{
			super( object, parserHint );
			this.webFlowLabel = webFlowLabel;
		}
		
		public Object getAdapter( Class adapter ) {
			if( WebFlowLabel.class.equals( adapter ) ) {
				return webFlowLabel;
			}
			return super.getAdapter( adapter );
		}	
	}
}
