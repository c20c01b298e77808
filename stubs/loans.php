<?php
// Stand-in for the app's API server: the loans. GET lists them, POST registers one for a book
// that is not on loan, and the book becomes EMPRESTADO.
require __DIR__ . '/lib.php';

$store = load_store();
require_session($store);

switch ($_SERVER['REQUEST_METHOD']) {
    case 'GET':
        respond(200, ['loans' => live($store['loans'])]);
    case 'POST':
        $loan = pick(request_body(), loan_fields());
        if (find_index($store['books'], (string) $loan['bookId']) < 0) fail(404, 'Livro não encontrado.');
        if (has_open_loan($store, 'bookId', (string) $loan['bookId'])) fail(409, 'Livro já emprestado.');
        $loan = ['id' => new_id($store)] + $loan;
        $store['loans'][] = $loan;
        set_book_status($store, $loan['bookId'], 'EMPRESTADO');
        save_store($store);
        respond(201, $loan);
}
fail(405, 'Método não permitido.');
