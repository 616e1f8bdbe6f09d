/*
 * Builds and immediately shows a message dialog with a title, a message and one button, which back
 * press cannot dismiss. The shorter constructor does the whole setup and calls show, while the
 * longer one delegates to it and then, if asked, replaces the message with the HTML-rendered
 * version.
 */
package nextcode.nextbus.lib;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nextcode.nextbus.R;

public class NextcodeDialogMessage extends Dialog
{
	//NextcodeDialogMessage
	public NextcodeDialogMessage(Context ao_context, String as_title, String as_message, boolean ab_html_message, View.OnClickListener ao_positive_action)
	{
		// The dialog is already showing when this returns, so the HTML text replaces the plain
		// text in a visible dialog.
		this(ao_context, as_title, as_message, ao_positive_action);

		//Mensagem HTML
		if (ab_html_message)
			((TextView) findViewById(R.id.io_lbl_message)).setText(Html.fromHtml(as_message));
	}
	
	//NextcodeDialogMessage
	public NextcodeDialogMessage(Context ao_context, String as_title, String as_message, View.OnClickListener ao_positive_action)
	{
		super(ao_context, R.style.nextcode_dialog);
		
		//Objetos
		setContentView(R.layout.nextcode_message_dialog);
		
		//Titulo
		((TextView) findViewById(R.id.io_lbl_title)).setText(as_title);
		
		//Mensagem
		((TextView) findViewById(R.id.io_lbl_message)).setText(as_message);
		
		//Botão Entendi
		Button io_btn_entendi = (Button) findViewById(R.id.io_btn_entendi); 
		// A null listener is replaced by one that cancels the dialog. A listener that is given
		// replaces that default, so it must close the dialog itself, because setCancelable(false)
		// stops back press from dismissing it.
		ActionSet(io_btn_entendi, ao_positive_action);
		
		//Dialog
		setCancelable(false);
		// Because the constructor shows the dialog, creating an instance is enough to display it.
		show();
	}
	
	//ActionSet
	private void ActionSet(Button ao_button, View.OnClickListener listener)
	{
		//Action
		ao_button.setOnClickListener((listener == null) ? new View.OnClickListener()
		{
			@Override
			public void onClick(View ao_view) 
			{
				//Fechar Dialog
				cancel();
			}
		} : listener);
	}
}
