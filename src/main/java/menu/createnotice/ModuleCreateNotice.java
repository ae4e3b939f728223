package menu.createnotice;

/** Only the type of CreateNoticeCategory's unused field; notices are sent through ModuleNotice.sendNotice. */
public class ModuleCreateNotice {
}
