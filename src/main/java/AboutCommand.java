/*
 * Shows a read-only information screen built as a scrolling form of text blocks. Constructing the
 * object is enough to display it, because the constructor registers itself as the form's listener
 * and makes the form current.
 */
import javax.microedition.lcdui.Display;

/**
 * О программе
 */
public final class AboutCommand implements CommandListener
{
  public AboutCommand()
  {
    ScrollForm form = new ScrollForm("О программе");
    form.addText("Это приложение предназначено для получении информации о запущенных приложениях. Приложение для телефонов с полным доступом к файловой системе с Java-приложений");
    form.addText("Автор: ExampleDev");
    form.addText("Сайт разработчика: dev.example");
    form.addText("Пожелания вы можете высказать по электронной почте. Мой почтовый адрес admin@dev.example");
    form.addText("2014 год");
    form.setFooter("Назад");
    form.setListener(this);
    Display.getDisplay(Midlet.instance).setCurrent(form);  
  }
  
  public final void actionPerformed(int keyCode, int type, Object sender) 
  {
    // Type 3 is the value every key press on these canvases reports, so any press of key -7 leaves
    // the screen.
    if (keyCode == -7 && type == 3)
    {
     Display.getDisplay(Midlet.instance).setCurrent(Midlet.mainList);
    } 
  }
}
