/*
 * Handles the "validate_formbean" message by reading a class name from the request data, creating
 * an instance of that class and filling its properties from the same request data. It then asks
 * the instance to validate itself. On success it replies with a JSON success flag; framework and
 * bad-data failures are logged and rethrown as a ServletException.
 */
package com.mm2.common.handlers;

import com.mm2.common.MM2Defines;
import com.webi.framework.AbstractMessageHandler;
import com.webi.framework.AppProperties;
import com.webi.framework.BadDataException;
import com.webi.framework.FrameworkException;
import com.webi.framework.IFormBean;
import com.webi.framework.Message;
import com.webi.framework.PropertyReflect;
import com.webi.framework.ReplyAjaxJson;
import com.webi.logging.Logger;

import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletException;

public class ValidationHandler
	extends AbstractMessageHandler
{
	private final Logger logger = AppProperties.getAppProperties()
		.getAppLogger();

	public void handleMessage(Message message)
		throws ServletException
	{
		super.handleMessage(message);
		String errorMsg = null;
		String ID = message.getMessageID();

		try
		{
			// Any other message ID falls through with no reply and no error.
			switch (ID)
			{
				case "validate_formbean":
					validate(message);
					break;
			}
		}
		catch (FrameworkException | BadDataException e)
		{
			errorMsg = e.toString();
			logger.info(errorMsg);
			throw new ServletException(e);
		}
	}

	private void validate(Message message)
		throws FrameworkException, BadDataException, ServletException
	{
		Hashtable ht = message.getRequestData();
		Map map = MM2Defines.buildMapFromRequestData(ht);
		String class_name = (String) map.get("class_name");

		// A missing or blank class_name is rejected before any class is loaded.
		if (class_name != null && class_name.trim()
			.length() > 0)
		{
			try
			{
				// The class is loaded without being initialized, and the IFormBean check below
				// runs first, so a class that does not implement IFormBean is never instantiated
				// here.
				Class beanClass = Class.forName(class_name, false,
					ValidationHandler.class.getClassLoader());

				if (!IFormBean.class.isAssignableFrom(beanClass))
					throw new ServletException("Class is not an instance of IFormBean");

				Object bean = beanClass.newInstance();
				PropertyReflect pr = new PropertyReflect();
				// Properties are set from the raw request Hashtable, not from the map built above.
				pr.setterValues(bean, ht);

				((IFormBean) bean).validateData();
			}
			catch (ClassNotFoundException |
				InstantiationException |
				IllegalAccessException |
				FrameworkException ex)
			{
				logger.severe(ex.getMessage());
				throw new ServletException(ex);
			}
			// Reached only when nothing above threw, so the success reply follows a validation
			// that returned normally.
			ReplyAjaxJson ajax = message.getReplyAjaxJson();
			ajax.setJSON("{\"success\": \"true\"}");
			message.setReply(ajax);
		}
		else
			throw new ServletException("Class name was null or empty");
	}
}
